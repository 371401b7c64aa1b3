/*
 * Full-screen fade that lowers the alpha of the shared blackout texture from 1 to 0, driven by
 * onEffectUpdate like the fade-in, except that onStart is ignored while a fade is armed.
 */
package jp.milazo.android.towerdefence.drawingobject;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * フェードアウト処理。
 * 
 * 
 */
public class FadeOutEffectDrawing extends BaseDrawingObjectAbstract {

	/** アニメーションフレーム数 */
	private int animationFrame;
	/** フェードアウト開始 */
	public boolean isStart;
	
	/**
	 * 
	 * @param frame
	 */
	public FadeOutEffectDrawing(int frame) {
		this.animationFrame = frame;
	}
	
	@Override
	public void onInitialize() {
		// ブラックアウトからスタートする。
		this.alpha = 1f;
		x = 0f; y = 0f;
		width = 3f; height = 2f;
		// 事前設定なし
		isStart = false;
	}

	/** 共有のブラックアウト用テクスチャと頂点バッファを使う */
	@Override
	public void onCreateObject(GL11 gl, Context context) {
		this.texture = ResourceManager.texture_blackout_bg;
		this.vbo = ResourceManager.globalVerticesBufferObject;
	}
	
	/**
	 * 動作部分
	 */
	@Override
	public void onDraw(GL11 gl) {
		if(this.isStart) {
			GLUtil.draw2D(gl, this.texture, this.vbo,
					this.x, this.y, this.width, this.height, this.alpha);
		}
	}
	
	@Deprecated
	@Override
	public void onUpdate() {
	}
	
	/**
	 * エフェクトアップデート用
	 */
	public boolean onEffectUpdate() {
		boolean isStop = false;
		if(this.isStart) {
			if(this.alpha > 0.01f) {
				// Removes 1/animationFrame of the current alpha per call; with 10 frames alpha
				// goes 1, 0.9, 0.81 and falls to 0.01 or below after 44 calls, then the next call
				// sets 0 and returns true.
				this.alpha -= ((this.alpha + 0f) / this.animationFrame);
			}
			else {
				isStop = true;
				this.alpha = 0f;
			}
		}
		return isStop;
	}
	
	/** 未定 */
	@Override
	public void onDelete(GL11 gl) {
	}
	
	/**
	 * フェードアウト開始設定
	 */
	public void onStart() {
		// isStart stays true after the fade ends, so calling onStart again does nothing until
		// isStart is cleared.
		if(!isStart) {
			// 初期化して呼び出す。
			onInitialize();
			// フェードアウト開始
			this.isStart = true;
		}
	}
	
	/**
	 * フェードアウトを行わず、完全ブラックアウトを行う。
	 */
	public void onBlackOut() {
		if(!this.isStart) {
			// isStart is left false, so onDraw still draws nothing until onStart is called.
			this.alpha = 1f;
			x = 0f; y = 0f;
			width = 3f; height = 2f;
		}
	}
}
