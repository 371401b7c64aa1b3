/*
 * Draws the in-game status board: a background strip near the top, icons for gold, life and wave,
 * and four numeric readouts for money, life, current wave and wave count, taken from a
 * SceneGameMain.GameInfo on each draw. onCreateObject takes textures from ResourceManager and
 * builds the counters. The life icon texture is supplied only through setCrystalTexture.
 */
package jp.milazo.android.towerdefence.drawingobject;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.game.NumberDrawingObject;
import jp.milazo.android.towerdefence.scene.SceneGameMain;
import jp.milazo.android.towerdefence.system.ResourceManager;

public class GameMainInfomartionBoard extends BaseDrawingObjectAbstract {

	private int texture_gold;
	private int texture_life;
	private int texture_wave;
	
	private NumberDrawingObject mPriceCounter;
	private NumberDrawingObject mLifeCounter;
	private NumberDrawingObject mPresentWaveCounter;
	private NumberDrawingObject mMaximumWaveCounter;
	
	@Override
	public void onInitialize() {
        x = 0.0f;
        y = 0.875f;
        width = 3.0f;
        height = 2.0f;
        alpha = 1.0f;
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
        texture = ResourceManager.texture_gamemain_infomaiton;
        texture_gold = ResourceManager.texture_icon_gold;
        texture_wave = ResourceManager.texture_text_wave;

        vbo = ResourceManager.globalVerticesBufferObject;
        
        //情報表示板の中のアイテム類を一通り作る
        mPriceCounter = new NumberDrawingObject(gl, "test_font", 3, 0.90f, 0.88f, 0.11f);
        mLifeCounter = new NumberDrawingObject(gl, "test_font", 2, 0.30f, 0.88f, 0.11f);
        mPresentWaveCounter = new NumberDrawingObject(gl, "test_font", 2, -0.48f, 0.88f, 0.11f);
        mMaximumWaveCounter = new NumberDrawingObject(gl, "test_font", 2, -0.14f, 0.88f, 0.11f);
	}

	/**
	 * Draws nothing; the board is drawn by the overload that takes the game values.
	 */
	@Deprecated
	@Override
	public void onDraw(GL11 gl) {
	}
	
	public void onDraw(GL11 gl, SceneGameMain.GameInfo gameInfo){
        GLUtil.draw2D(gl, texture, vbo, x, y, width, height, alpha);
        // The icons share the board's y so they sit on one line; the counters were placed at y
        // 0.88 in onCreateObject.
        GLUtil.draw2D(gl, texture_gold, vbo, 0.56f, y, 0.16f, 0.18f, alpha);
        GLUtil.draw2D(gl, texture_life, vbo, 0.05f, y, 0.16f, 0.17f, alpha);
        //Waveの文字
        GLUtil.draw2D(gl, texture_wave, vbo, -0.795f, y, 0.35f, 0.3f, alpha);
        
    	//数値の描画	
    	mPriceCounter.onDraw(gl, gameInfo.money);
    	mLifeCounter.onDraw(gl, gameInfo.life);
    	mPresentWaveCounter.onDraw(gl, gameInfo.presentWave);
    	mMaximumWaveCounter.onDraw(gl, gameInfo.maximumWave);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void onDelete(GL11 gl) {
	}
	
	@Override
	public Object onTouchEvent(int action, float touch_x, float touch_y) {
        return super.onTouchEvent(action, touch_x, touch_y);
    }
	    
	/**
	 * Sets the texture drawn as the life icon; nothing else in this class assigns it.
	 */
	public void setCrystalTexture(int crystalTexture){
		this.texture_life = crystalTexture;
	}
}
