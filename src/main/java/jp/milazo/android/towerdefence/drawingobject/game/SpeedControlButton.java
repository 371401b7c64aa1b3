/*
 * Toggles between normal and fast game speed on each touch. Its textures show the current speed:
 * pool entries 0 and 1 for normal, 2 and 3 for fast. The caller must run onCreateObject before
 * touches or resetButton, since both read texturePool. onTouchEvent reports the new speed so the
 * caller can apply it.
 */
package jp.milazo.android.towerdefence.drawingobject.game;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.ResourceManager;

public class SpeedControlButton extends BaseButtonDrawingObjectAbstract{
	
	//ゲームの速度検知用変数
	public int gameSpeed;
	private static final int GAME_SPEED_DEFAULT= 1;
	private static final int GAME_SPEED_FIRST= 2;
	
	private int[] activeTexture;
	
	public SpeedControlButton(){
		super("speed_control", -1.36f, 0.875f, 0.2f, 0.2f);
		// With count 2, type*count must be at least 4, because both onCreateObject overloads fill
		// indexes 0 to 3.
		count = 2;
		activeTexture = new int[2];
	}
	
	@Override
	public void onInitialize() {
		super.onInitialize();
		gameSpeed = GAME_SPEED_DEFAULT;
	}
	
	@Override
	public void onCreateObject(GL11 gl, Context context) {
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
		// activeTexture holds the pair for the current speed. State 0 uses [0] and state 1 uses
		// [1].
		activeTexture[0] = texturePool[0];
		activeTexture[1] = texturePool[1];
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
	
	public void resetButton(){
		// Puts the button back to normal speed and its textures without rebuilding the pool. It
		// needs onCreateObject to have run first.
		super.onInitialize();
		gameSpeed = GAME_SPEED_DEFAULT;
		texture = texturePool[0];
		activeTexture[0] = texturePool[0];
		activeTexture[1] = texturePool[1];
	}
	
	@Override
	public Object onTouchEvent(int action, float x, float y) {
		//タッチによってゲームスピードをコントロール			
		int tempGameSpeed = -1;
		// Only a touch that passes touchCheck flips the speed. The return is the new speed, 2 or
		// 1, or -1 when nothing changed.
		if(touchCheck(action, x, y)){
			switch (gameSpeed) {
			case GAME_SPEED_DEFAULT:
				tempGameSpeed = GAME_SPEED_FIRST;
				gameSpeed = tempGameSpeed;
				activeTexture[0] = texturePool[2];
				activeTexture[1] = texturePool[3];
				break;
			case GAME_SPEED_FIRST:
				tempGameSpeed = GAME_SPEED_DEFAULT;
				gameSpeed = tempGameSpeed;
				activeTexture[0] = texturePool[0];
				activeTexture[1] = texturePool[1];
				break;
			default:
				break;
			}
		}
		// The texture is refreshed on every call, after touchCheck, so it follows both the current
		// speed pair and the button state.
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
		return tempGameSpeed;
	}
	
}
