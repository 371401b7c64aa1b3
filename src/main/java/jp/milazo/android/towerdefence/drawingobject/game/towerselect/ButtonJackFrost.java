/*
 * Selector button for tower ID 8: it draws a two-part icon background, the price and the character
 * sprite, and runs its own key-framed sprite cycle while selected. onUpdate first plays the shared
 * slide-in, then steps the selection animation through a fixed table of ticks. setResource fills
 * texture_default, texture_reload and the pool. Until it runs, texture_default is 0, so
 * onInitialize and onAnimationReset only show the real sprite once resources are loaded.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;

/**
 * @note キャラクタセレクター用 ジャックフロスト
 */
public class ButtonJackFrost extends BaseSelecterButtonAbstract {
	public final static int ID = 8;

	/** @note デフォルトスプライト */
	private int texture_default;
	/** @note リロード時のスプライト */
	private int texture_reload;

	/**
	 * @note コンストラクタ
	 */
	public ButtonJackFrost(DBBaseTowerInfoAbstract info) {
		// Fixed slot at (-0.3, -0.7) with size 0.6, bound to this tower's info.
		super(ID, -0.3f, -0.7f, 0.6f, 0.6f, 3, info);
	}

	/**
	 * @note コンストラクタ
	 */
	public ButtonJackFrost(float _x, float _y) {
		// Free-position variant at size 0.7 that passes no info.
		super(ID, _x, _y, 0.7f, 0.7f, 0);
	}

	@Override
	public void onInitialize() {
		super.onInitialize();

		/** スプライトを初期化 */
		this.texture = texture_default;
	}

	@Override
	public void onAnimationReset() {
		/** スプライトアニメーションのカウンターを初期化 */
		this.animationCounter = 0;

		/** スプライトを初期化 */
		this.texture = texture_default;
	}

	@Override
	public void onDraw(final GL11 param_gl) {
		// SelectIc
		int i = 0;
		// Picks the second background texture while the button is selected.
		if (isSelect) {
			i = 1;
		}

		/** アイコン背景を描画 */
		GLUtil.draw2D(param_gl, texture_ic_bg[i], vbo, this.x, this.y - this.height / 12 , this.width / 2, this.height / 5 + this.height / 2);
		GLUtil.draw2D(param_gl, texture_ic_bg[i], vbo, this.x, this.y - 0.2f, this.width / 2, this.height / 6);

		/** 価格を描画 */
		this.priceNum.onDraw(param_gl, this.info.status.price, this.x + 0.09f, this.y - 0.2f, 0.008f, 1.0f);

		// col scales R, G and B together, so a locked tower is drawn at half brightness with alpha
		// left at 1.
		float col = 1.0f;
		if (!isUnlock) {
			col = 0.5f;
		}

		/** キャラクタを描画 */
		GLUtil.draw2D(param_gl, this.texture, vbo, this.x, this.y, this.width, this.height, col, col, col, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, GLUtil.BLEND_ADD_ALPHA);
	}

	@Override
	public void onUpdate() {
		/** 登場アニメーションを描画 */
		if (isStartDrawingAnimation) {
			// Waits animationDelay ticks, then halves the gap to goalPosY each tick. From y=-1.0
			// with goal -0.7 the gap runs 0.3, 0.15, 0.075, 0.0375, 0.01875, 0.009375, then y
			// snaps to the goal. Any y already above goalPosY-0.01 snaps at once.
			if (this.animationDelayCounter >= this.animationDelay) {
				if (this.y <= this.goalPosY - 0.01f) {
					this.y += (this.goalPosY - this.y)/ 2;
				} else {
					this.y = this.goalPosY;
					isStartDrawingAnimation = false;
				}
			} else {
				this.animationDelayCounter++;
			}
		}

		/** 選択状態の時 */
		if (isSelect) {
			/** 特機状態の時 */
			if (this.animationCounter >= 11 * 4) {
				/** アニメーションをリセット */
				this.animationCounter = 0;
			/** 特機中ではない時 */
			} else {
				// Only the listed ticks change the sprite, so each frame holds until the next key.
				// Frames 0, 2 and 4 last 4 ticks; frames 1, 3 and 5 last 8; the reload sprite
				// lasts from 36 until the reset at 44.
				switch (this.animationCounter) {
				case 0 * 4:
					this.texture = this.texturePool[0];
					break;
				case 1 * 4:
					this.texture = this.texturePool[1];
					break;
				case 3 * 4:
					this.texture = this.texturePool[2];
					break;
				case 4 * 4:
					this.texture = this.texturePool[3];
					break;
				case 6 * 4:
					this.texture = this.texturePool[4];
					break;
				case 7 * 4:
					this.texture = this.texturePool[5];
					break;
				case 9 * 4:
					this.texture = this.texture_reload;
					break;
				}

				/** アニメーションカウンターを加算 */
				this.animationCounter++;
			}
		}
	}

	@Override
	public void setResource() {
		/** テクスチャリソースの取得 */
		BaseTowerResourcesAbstract p = TowerManager.getResource(TowerManager.getInfo(ID).name);
		// Animation set 6 must hold at least six frames. The reload sprite is the sixth frame of
		// set 1.
		this.texturePool = p.texture_animation_pool.get(6);
		this.texture_default = p.texture_default;
		this.texture_reload = p.texture_animation_pool.get(1)[5];
	}
}
