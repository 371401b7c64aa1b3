/*
 * Full-screen fade that raises the alpha of the shared blackout texture from 0 to 1: onStart
 * resets and arms it, each onEffectUpdate call moves alpha toward 1, and onDraw draws only while
 * armed.
 */
package jp.milazo.android.towerdefence.drawingobject;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * フェードイン処理。
 * 
 * 
 */
public class FadeInEffectDrawing extends BaseDrawingObjectAbstract {

	/** アニメーションフレーム数 */
	private int animationFrame;
	/** フェードイン開始 */
	public boolean isStart;
	
	/**
	 * 
	 * @param frame
	 */
	public FadeInEffectDrawing(int frame) {
		this.animationFrame = frame;
	}
	
	@Override
	public void onInitialize() {
		// 透明からスタートする。
		this.alpha = 0f;
		x = 0f; 
		y = 0f;
		// Same 3 by 2 rectangle at the origin as the stage background.
		width = 3f;
		height = 2f;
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
	
	/** エフェクト演算はonEffectUpdateで行う */
	@Deprecated
	@Override
	public void onUpdate() {
	}
	
	/**
	 * アルファ値を変更してフロートランジョンアクション<br>
	 * [EffectUpdate] my custom method
	 */
	public boolean onEffectUpdate() {
		boolean isStop = false;
		if(this.isStart) {
			if(this.alpha < 0.99f) {
				// Closes 1/animationFrame of the remaining gap per call, so with 10 frames alpha
				// goes 0, 0.1, 0.19, 0.271 and passes 0.99 after 44 calls; the next call sets 1
				// and returns true.
				this.alpha += ((1f - this.alpha) / this.animationFrame);
			}
			else {
				isStop = true;
				this.alpha = 1f;
			}
		}
		return isStop;
	}
	
	/** 未定 */
	@Override
	public void onDelete(GL11 gl) {
	}
	
	/**
	 * フェードイン開始設定<br>
	 * 即フェードイン開始特殊処理を避けるためのスタートトリガ
	 */
	public void onStart() {
		// 初期化して呼び出す。
		onInitialize();
		// フェードイン開始
		this.isStart = true;
	}
}
