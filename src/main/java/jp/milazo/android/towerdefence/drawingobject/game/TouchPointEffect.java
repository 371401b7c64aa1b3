/*
 * Plays a looping summon effect at a point set by setPos, drawn 0.06 above it with additive
 * blending. It runs only while callers keep isActive true. onInitialize checks for null so it can
 * run before onCreateObject has loaded the frames.
 */
package jp.milazo.android.towerdefence.drawingobject.game;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.system.ResourceManager;

public class TouchPointEffect extends BaseDrawingObjectAbstract{

	public int[] texture_effects;
	
	public int animationCounter;
	
	public boolean isActive;
	
	@Override
	public void onInitialize() {
		animationCounter = 0;
		isActive = false;
		if(texture_effects != null){
			texture = texture_effects[0];
		}
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
		texture_effects = ResourceManager.texture_effect_summon;
		vbo = ResourceManager.globalVerticesBufferObject;
		texture = texture_effects[0];
	}

	@Override
	public void onDraw(GL11 gl) {
		if(isActive){
			GLUtil.draw2D(gl,
					texture, vbo,
					x, y + 0.06f,
					0.4f, 0.4f,
					1f, GLUtil.BLEND_ADD_ALPHA);
		}
	}

	@Override
	public void onUpdate() {
		if(isActive){
			//4フレームごとにエフェクトのコマを進める
			if(animationCounter > 16){
				animationCounter = 0;
			}else{
				texture = texture_effects[animationCounter / 4];
				animationCounter++;
			}
		}
	}

	@Override
	public void onDelete(GL11 gl) {

	}

	
	public void setPos(float x, float y){
		this.x = x;
		this.y = y;
	}

}
