/*
 * Shows the large image of the chosen tower, fading it in while sliding it left. getResources must
 * run before setTexture, which looks images up in the pool it fills. setTexture swaps the image
 * only when the choice changes and returns whether it did. onInitialize resets size, alpha and x
 * so the next onUpdate calls replay the entrance while isActive.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * @note キャラクタセレクター用 キャラの画像表示
 */
public class ShowTowerImage {

	/** @note 各キャラのテクスチャ */
	public HashMap<Integer, Integer> texture_image_pool;

	/** @note 頂点バッファオブジェクト */
	public int[]			vbo;

	/** @note 選択中のキャラのテクスチャ */
	public int				texture;

	/** @note x、y座標 */
	private float			x, y;
	/** @note 幅、高さ */
	private float			width, height;
	/** @note 透明度 */
	private float			alpha;
	/** RGB */
	float					r, g, b;

	public boolean			isActive;

	/** @note アニメーション用カウンター */
	private int				animationCounter;
	/** @note アニメーション用最大カウント */
	private int				animationMaxCount;
	/** @note アニメーション用フレーム */
	private int				animationFrame;

	/** @note 選択中のタワーの番号(-1は未選択) */
	private int				selectTowerNum = -1;

	public void onInitialize() {
		// Size depends on the tower chosen before this call; tower 5 gets 2.7 instead of 2.0.
		// selectTowerNum is not reset here.
		if(this.selectTowerNum == 5) {
			this.width = 2.7f;
			this.height = 2.7f;
		} else {
			this.width = 2.0f;
			this.height = 2.0f;
		}
		this.alpha = 0.0f;

		this.x = 1.0f;
	}

	/**
	 * @note 画像リソースの読み込み
	 */
	public void getResources() {
		if(this.texture_image_pool == null) {
			this.texture_image_pool = new HashMap<Integer, Integer>();
		} else {
			this.texture_image_pool.clear();
		}

		// Keys 0–11, so setTexture needs num in that range or unboxing a missing entry throws.
		for (int i = 0; i < 12; i++) {
			BaseTowerResourcesAbstract towerRes = TowerManager.getResource(TowerManager.getInfo(i).name);
			this.texture_image_pool.put(i, towerRes.texture_img);
		}

		/** 頂点バッファの設定 */
		this.vbo = ResourceManager.globalVerticesBufferObject;
	}

	/**
	 * @note 画像の描画
	 * @param gl - GL11
	 */
	public void onDraw(GL11 gl) {
		/** 画像表示している時 */
		if(this.isActive) {
			/** 選択中のキャラの画像を表示 */
			GLUtil.draw2D(gl, this.texture, this.vbo, this.x, this.y, this.width, this.height, this.r, this.g, this.b, this.alpha);
		}
	}

	/**
	 * @note 選択キャラを保持
	 * @param num
	 */
	public boolean setTexture(int num, boolean isUnlock) {
		if(this.selectTowerNum != num) {
			this.selectTowerNum = num;
			this.texture = this.texture_image_pool.get(num);

			/** ロックされているか */
			if(isUnlock) {
				this.r = 1.0f;
				this.g = 1.0f;
				this.b = 1.0f;
			} else {
				// A locked tower appears as a dark silhouette at 10% brightness.
				this.r = 0.1f;
				this.g = 0.1f;
				this.b = 0.1f;
			}

			return true;
		} else {
			return false;
		}
	}

	public void onUpdate() {
		/** 画像を表示中の時 */
		if(this.isActive) {
			/** 表示用アニメーション */
			if(this.alpha <= 0.9f) {
				// Each step closes 10% of the gap to 1: 0, 0.1, 0.19, 0.271… After about 22
				// updates alpha passes 0.9 and then snaps to 1.
				this.alpha += (1.0f - this.alpha)/ 10;
			} else {
				this.alpha = 1.0f;
			}

			if(this.x >= 0.59000003f) {
				// From x=1.0 it moves 1.0, 0.96, 0.924… and stays above 0.6. The snap to 0.6 only
				// applies when x is already below 0.59000003.
				this.x -= (this.x - 0.6f)/ 10;
			} else {
				this.x = 0.6f;
			}
		}
	}
}
