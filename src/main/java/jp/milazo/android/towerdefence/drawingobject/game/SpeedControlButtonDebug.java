/*
 * Toggles between the same two speed textures as the normal button, but applies the speed directly
 * by changing the frame rate through SystemUtil.setFPS. onInitialize starts it at normal speed
 * without touching the frame rate. onCreateObject must run first, since touches read texturePool.
 */
package jp.milazo.android.towerdefence.drawingobject.game;

import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.ResourceManager;
import jp.milazo.android.towerdefence.system.SystemUtil;

public class SpeedControlButtonDebug extends BaseButtonDrawingObjectAbstract{
	
	//ゲームの速度検知用変数
	public int gameSpeed;
	private static final int GAME_SPED_STOP = 0;
	private static final int GAME_SPEED_DEFAULT= 1;
	private static final int GAME_SPEED_FIRST= 2;
	
	private int[] activeTexture;
	
	public SpeedControlButtonDebug(){
		super("speed_control", -1.64f, 0.875f, 0.2f, 0.2f);
		count = 2;
		activeTexture = new int[2];
	}
	
	@Override
	public void onInitialize() {
		super.onInitialize();
		gameSpeed = GAME_SPEED_DEFAULT;
	}
	
	@Override
	public void onCreateObject() {
		if(texturePool != null){
			texturePool = null;
			texturePool = new int[type * count];
		}
		else{
			texturePool = new int[type * count];
		}
		texturePool[0] = ResourceManager.texture_speedcontrol_pool[0];
		texturePool[1] = ResourceManager.texture_speedcontrol_pool[1];
		texturePool[2] = ResourceManager.texture_speedcontrol_pool[2];
		texturePool[3] = ResourceManager.texture_speedcontrol_pool[3];
		vbo = ResourceManager.globalVerticesBufferObject;
		texture = texturePool[0];
		activeTexture[0] = texturePool[0];
		activeTexture[1] = texturePool[1];
	}

	@Override
	public Object onTouchEvent(int action, float x, float y) {
		//タッチによってゲームスピードをコントロール			
		boolean isSelect = touchCheck(action, x, y);
		if(isSelect){
			switch (gameSpeed) {
			case GAME_SPEED_DEFAULT:
				gameSpeed = GAME_SPEED_FIRST;
				activeTexture[0] = texturePool[2];
				activeTexture[1] = texturePool[3];
				// Fast mode sets the frame rate to 2, and going back to normal sets it to 30. Each
				// toggle changes the rate right away, inside the touch call.
				SystemUtil.setFPS(2);
				break;
			case GAME_SPEED_FIRST:
				gameSpeed = GAME_SPEED_DEFAULT;
				activeTexture[0] = texturePool[0];
				activeTexture[1] = texturePool[1];
				SystemUtil.setFPS(30);
				break;
			default:
				break;
			}
		}
		switch (state) {
		case 0:
			texture = activeTexture[0];
			break;
		case 1:
			texture = activeTexture[1];
			break;
		default:
			break;
		}
		// Unlike SpeedControlButton, this returns only whether touchCheck matched, not the new
		// speed. The texture is still refreshed from the current pair on every call.
		return isSelect;
	}
	
}
