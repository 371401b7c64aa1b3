/*
 * Holds and draws one full-screen stage background texture. isLoadFlag allows one load at a time:
 * onInitialize clears it, and either onCreateObject frees any previous texture, loads stage 1's
 * image or the one for a given stage number, and sets the flag. onDelete frees the texture but
 * leaves the flag set, so reloading needs onInitialize first.
 */
package jp.milazo.android.towerdefence.drawingobject;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * ゲームメインの背景
 * 
 * 
 */
public class GameMainBackGround extends BaseDrawingObjectAbstract {

	/** 最大保持可能ステージ数 */
	private static final int STAGE_MAX = 20;
	/** ステージ読み込みフラグ */
	public boolean isLoadFlag;
	public boolean isActive;

	@Override
	public void onInitialize() {
		this.x = 0f; this.y = 0f;
		this.width = 3f; this.height = 2f;
		this.alpha = 1f;
		// 読み込みフラグ完了未了
		this.isLoadFlag = false;
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {		
		if(!this.isLoadFlag) {
			// Zero means no texture is held, so nothing is freed on the first load.
			if(this.texture != 0) {
				GLUtil.deleteTexture(gl, this.texture);
				this.texture = 0;
			}
			this.vbo = ResourceManager.globalVerticesBufferObject;
			// ステージ1の背景を読み込む
			this.texture = GLUtil.loadTexture(gl, context, R.drawable.stage_backimage_1);
			// 1画面分だけロード可能にするフラグ立て
			this.isLoadFlag = true;
		}
	}
	
	/**
	 * Same as the stage 1 load, but picks the drawable stage_backimage_<n> by name, e.g.
	 * stage_backimage_3 for stage 3.
	 */
	public void onCreateObject(GL11 gl, Context context, int stageNumber) {
		if(!this.isLoadFlag) {
			if(this.texture != 0) {
				GLUtil.deleteTexture(gl, this.texture);
				this.texture = 0;
			}
			this.vbo = ResourceManager.globalVerticesBufferObject;
			// ステージ番号に合った文字列を作成、取得する
			StringBuffer resName = new StringBuffer();
			/* drawふォルダ参照 */
			resName.append("stage");
			resName.append("_");
			resName.append("backimage");
			resName.append("_");
			/* 枚数参照 */
			resName.append(stageNumber);
			// エリアを確認して整数値のIDを取得します。
			int resId = context.getResources().getIdentifier(resName.toString(), "drawable", context.getPackageName());
			this.texture = GLUtil.loadTexture(gl, context, resId);
			// 1画面分だけロード可能にするフラグ立て
			this.isLoadFlag = true;
		}
	}
	
	@Override
	public void onDraw(GL11 gl) {
		// Draw stage
		GLUtil.draw2D(gl, this.texture, this.vbo,
				this.x, this.y, this.width, this.height, this.alpha);
	}

	@Override
	public void onUpdate() {
	}
	
	@Override
	public void onDelete(GL11 gl) {
		// 各種オブジェクト削除
		GLUtil.deleteTexture(gl, this.texture);
		// Reset so that a later load does not free the same id again.
		this.texture = 0;
	}
	
	@Override
	public Object onTouchEvent(int action, float x, float y) {
		// Returns the base result, -1; the background reacts to no touches.
		return super.onTouchEvent(action, x, y);
	}
	
	/**
	 * 各ステージごとに必要なデータを保持するためのクラス
	 * 
	 *
	 */
	public class StageResources {
		public int texture_backImage = 0;
		public int texture_frontImage;

		/**
		 * Loads one stage's back image on construction, using the same resource-name rule as
		 * onCreateObject with a stage number; being an inner class, it needs an enclosing
		 * background instance.
		 */
		public StageResources(GL11 gl, Context context, int stageNumber) {
			// ステージ番号に合った文字列を作成、取得する
			StringBuffer resName = new StringBuffer();
			/* drawふォルダ参照 */
			resName.append("stage");
			resName.append("_");
			resName.append("backimage");
			resName.append("_");
			/* 枚数参照 */
			resName.append(stageNumber);
			// エリアを確認して整数値のIDを取得します。
			int resId = context.getResources().getIdentifier(resName.toString(), "drawable", context.getPackageName());
			this.texture_backImage = GLUtil.loadTexture(gl, context, resId);
		}
	}
}
