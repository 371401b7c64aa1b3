/*
 * Selector button for tower ID 4 that draws two overlapping character sprites instead of one.
 * setResource joins animation sets 2 and 3 into one pool. While selected, onUpdate drives texture
 * from the first half of the pool and texture_second from four entries later, switching frames
 * every 9 ticks over a 36-tick loop. onDraw, onDrawTutorial and onCharacterSelecterDraw all place
 * the second sprite up and right of the first and draw it first, so the first sprite overlaps it.
 */
package jp.milazo.android.towerdefence.drawingobject.game.towerselect;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.tower.resources.BaseTowerResourcesAbstract;

/**
 * @note キャラクタセレクター用 ピクシー
 */
public class ButtonPixie extends BaseSelecterButtonAbstract {
	public final static int ID = 4;

	/** @note デフォルトスプライト */
	private int 			texture_default;
	/** @note 次のスプライト */
	private int 			texture_second;

	/**
	 * @note コンストラクタ
	 */
	public ButtonPixie(DBBaseTowerInfoAbstract info) {
		// Smaller than the other buttons (0.4) because two sprites share the slot. Fixed slot at
		// (-0.6, -0.25).
		super(ID, -0.6f, -0.25f, 0.4f, 0.4f, 11, info);
	}

	/**
	 * @note コンストラクタ
	 */
	public ButtonPixie(float _x, float _y) {
		super(ID, _x, _y, 0.4f, 0.4f, 0);
	}

	@Override
	public void onInitialize() {
		super.onInitialize();

		/** スプライトを初期化 */
		this.texture = texture_default;
		// Both sprites fall back to the default pose, so an idle button shows the same image
		// twice.
		this.texture_second = texture_default;
	}

	@Override
	public void onAnimationReset() {
		/** スプライトアニメーションのカウンターを初期化 */
		this.animationCounter = 0;

		/** スプライトを初期化 */
		this.texture = texture_default;

		this.texture_second = texture_default;
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
		super.onCreateObject(gl, context);

		// Reads index 4, so texturePool must already be filled by setResource with at least five
		// entries.
		this.texture_second = texturePool[4];

		// 36 ticks = 4 frames × 9 ticks. onUpdate here divides by a fixed 9 and does not read
		// animationFrame.
		this.animationMaxCount = 36;
		this.animationFrame = 4;
	}

	@Override
	public void onDraw(final GL11 param_gl) {
		// SelectIc
		int i = 0;
		if (isSelect) {
			i = 1;
		}

		/** アイコン背景を描画 */
		GLUtil.draw2D(param_gl, this.texture_ic_bg[i], this.vbo, this.x, this.y - 0.05f, 0.3f, 0.42000002f);
		GLUtil.draw2D(param_gl, this.texture_ic_bg[i], this.vbo, this.x, this.y - 0.2f, 0.3f, 0.1f);

		/** 価格を描画 */
		this.priceNum.onDraw(param_gl, this.info.status.price, this.x + 0.09f, this.y - 0.2f, 0.008f, 1.0f);

		float col = 1.0f;
		if (!isUnlock) {
			col = 0.5f;
		}

		/** キャラクタの片方を描画 */
		GLUtil.draw2D(param_gl, this.texture_second, this.vbo, this.x + 0.06f, this.y + 0.07f, this.width, this.height, col, col, col, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, GLUtil.BLEND_ADD_ALPHA);

		/** キャラクタの片方を描画 */
		GLUtil.draw2D(param_gl, this.texture, this.vbo, this.x - 0.04f, this.y - 0.05f, this.width, this.height, col, col, col, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, GLUtil.BLEND_ADD_ALPHA);
	}

	@Override
	public void onDrawTutorial(final GL11 param_gl) {
		// SelectIc
		int i = 0;
		if (isSelect) {
			i = 1;
		}

		/** アイコン背景を描画 */
		GLUtil.draw2D(param_gl, this.texture_ic_bg[i], this.vbo, this.x, this.y - 0.05f, 0.3f, 0.42000002f);
		GLUtil.draw2D(param_gl, this.texture_ic_bg[i], this.vbo, this.x, this.y - 0.2f, 0.3f, 0.1f);

		/** 価格を描画 */
		this.priceNum.onDraw(param_gl, this.info.status.price, this.x + 0.09f, this.y - 0.2f, 0.008f, 1.0f);

		// Always half brightness here, whatever the unlock state.
		float col = 0.5f;

		/** キャラクタの片方を描画 */
		GLUtil.draw2D(param_gl, this.texture_second, this.vbo, this.x + 0.06f, this.y + 0.07f, this.width, this.height, col, col, col, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, GLUtil.BLEND_ADD_ALPHA);

		/** キャラクタの片方を描画 */
		GLUtil.draw2D(param_gl, this.texture, this.vbo, this.x - 0.04f, this.y - 0.05f, this.width, this.height, col, col, col, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, GLUtil.BLEND_ADD_ALPHA);
	}

	@Override
	public void onCharacterSelecterDraw(final GL11 param_gl) {
		/** キャラクタの片方を描画 */
		GLUtil.draw2D(param_gl, this.texture_second, this.vbo, this.x + 0.06f, this.y + 0.07f, this.width, this.height, this.angle, 1.0f, 0.0f, 0.0f, 1.0f);
		GLUtil.draw2D(param_gl, this.texture, this.vbo, this.x - 0.04f, this.y - 0.05f, this.width, this.height, this.angle, 1.0f, 0.0f, 0.0f, 1.0f);
	}

	@Override
	public void onUpdate() {
		/** 登場アニメーションを描画 */
		if (isStartDrawingAnimation) {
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
			if (this.animationCounter >= this.animationMaxCount) {
				/** アニメーションをリセット */
				this.animationCounter = 0;
			/** 特機中ではない時 */
			} else {
				// Ticks 0–8 show pool[0] and pool[4]; ticks 27–35 show pool[3] and pool[7]; tick
				// 36 resets. The pool therefore needs at least 8 entries.
				this.texture = this.texturePool[(this.animationCounter / 9)];
				this.texture_second = this.texturePool[(this.animationCounter / 9) + 4];

				/** アニメーションカウンターを加算 */
				this.animationCounter++;
			}
		}
	}

	@Override
	public void setResource() {
		/** テクスチャリソースの取得 */
		BaseTowerResourcesAbstract p = TowerManager.getResource(TowerManager.getInfo(ID).name);
		int texture_animation_1[] = p.texture_animation_pool.get(2);
		int texture_animation_2[] = p.texture_animation_pool.get(3);
		// If sets 2 and 3 each hold 4 frames, indices 0–3 come from set 2 and 4–7 from set 3. The
		// first sprite then cycles set 2 and the second cycles set 3.
		int texture_animations[] = new int[texture_animation_1.length + texture_animation_2.length];
		for (int l = 0; l < texture_animation_1.length; l++) {
			texture_animations[(0 + l)] = texture_animation_1[l];
		}
		// m runs over the second half of the joined array; m minus the first set's length indexes
		// set 3.
		for (int m = texture_animation_1.length + 0; m < texture_animation_2.length + texture_animation_1.length; m++) {
			texture_animations[m] = texture_animation_2[(m - texture_animation_1.length)];
		}

		this.texturePool = texture_animations;
		this.texture_default = p.texture_default;
	}
}
