/*
 * Draws seven loading letters in a row and bounces one at a time, moving to the next letter every
 * 30 updates. Textures and the vertex buffer come from ResourceManager in onCreateObject, which
 * must run before drawing.
 */
package jp.milazo.android.towerdefence.drawingobject.game;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.ResourceManager;
import jp.milazo.android.towerdefence.system.SystemUtil;

public class LoadingFontDrawing extends BaseDrawingObjectAbstract {

	int[] textures;
	int animationCounter;
	int delay;
	float[] addY;
	
	public LoadingFontDrawing(){
		addY = new float[10];
		x = 0.2f;
	}
	
	@Override
	public void onInitialize() {
		for(int i = 0; i < addY.length; i++){
		}
		delay = 0;
		animationCounter = 0;
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
		textures = ResourceManager.texture_loading_font;
		vbo = ResourceManager.globalVerticesBufferObject;
	}

	@Override
	public void onDraw(GL11 gl) {
		for(int i = 0; i < 7; i++){
			GLUtil.draw2D(gl, textures[i], vbo, (x + (0.2f * i)), (-0.7f + addY[i]), 0.25f, 0.25f, 1f);
		}
	}

	@Override
	public void onUpdate() {
		
		if(delay > 210){
			delay = 0;
		}else{
			//30フレームごとに跳ねる文字を切り替える
			int selecter = delay / 30;
			if(animationCounter < 20){
				// Counters 0 to 19 sweep 0° to 342°: the letter peaks 0.025 up at counter 5 and
				// ends about 0.0077 below its rest line. It keeps that last offset after its turn.
				addY[selecter] = (float) Math.sin(SystemUtil.getRadian(animationCounter * 18.0)) / 40f;
			}else if(animationCounter >= 30){
				animationCounter = 0;
			}
			animationCounter++;
			delay++;
		}

	}

	@Override
	public void onDelete(GL11 gl) {

	}

}
