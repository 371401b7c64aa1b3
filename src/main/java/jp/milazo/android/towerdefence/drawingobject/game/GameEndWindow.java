/*
 * Animates the result dialog shown at the end of a stage, and returns which button the player
 * presses. setStar supplies the star count, the base gold and a bonus, and onInitialize resets
 * every fade. Each onUpdate advances animationCounter, and each stage starts at a set count:
 * background, title text, star windows, earned stars, gold, bonus counting into gold, then the
 * buttons. The first touch jumps everything to its final state; later touches go to the retry and
 * end buttons once they are fully visible.
 */
package jp.milazo.android.towerdefence.drawingobject.game;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.scene.SceneGameMain;
import jp.milazo.android.towerdefence.system.ResourceManager;
import jp.milazo.android.towerdefence.system.SystemUtil;

public class GameEndWindow extends BaseDrawingObjectAbstract{

	/** ダイアログ背景 */
	private int texture_window;

	/** 勝利文字部分のテクスチャ */
	private int texture_font;

	/** 文字の輝き用テクスチャ */
	private int texture_font_bg;

	/** 文字描画データ:ゴールド */
	private NumberDrawingObject getGoldDrawingObject;
	/**
	 * Draws the bonus amount, at a smaller size, to the right of the gold total.
	 */
	private NumberDrawingObject addGetGoldDrawingObject;

	/** 獲得した星 */
	private int texture_star;

	/** 獲得したゴールド */
	private int texture_get_gold_font;

	/** 取得した星の数 */
	private int getStarCount;

	/** 取得したゴールド */
	private int getGoldCount;
	/**
	 * Bonus gold not yet counted into getGoldCount; onUpdate moves it across after update 150.
	 */
	private int addGetGoldCount;

	/** 星以外のウィンドウ */
	private int texture_star_window;

	/** プラス記号 */
	private int texture_get_gold_font2;

	/** リトライ時ボタンテクスチャ */
	private BaseButtonDrawingObjectAbstract mRetryButton;

	/** ギブアップ時ボタンテクスチャ */
	private BaseButtonDrawingObjectAbstract mGiveUpButton;

	/** 取得した星の文字 */
	private int texture_get_star_font;
	/** ボーナスの文字 */
	private int texture_get_bonus_font;

	/** 文字の輝きの値 */
	private float effect_light_alpha;
	/**
	 * Step count of the title shimmer; it wraps to 0 after 120.
	 */
	private int effect_light_alpha_counter;

	/** 星のアルファ */
	private float startAlphas[];
	/** 星のスケール */
	private float getStarScale[];
	/** 星のアルファ */
	private float getStarAlpha[];

	/** 取得ゴールドのアルファ値 */
	private float getGoldAlpha;

	/** 背景のアルファ値 */
	private float backgroundAlpha;

	/** 背景の高さ*/
	private float backgroundHeight;

	/** 文字のアルファ値 */
	private float fontAlpha;

	/** 文字の描画ブレンド */
	private int[] fontBlend;
	/**
	 * Blend mode for the shimmer copy of the title; it switches to emission once the title is
	 * fully opaque.
	 */
	private int[] effectFontBlend;

	/** ボタン類のアルファ値 */
	public float buttonAlpha;

	/** タッチで演出をスキップ済みか否か */
	private boolean onTouchSkip;

	/**
	 * Set once the buttons reach full alpha, or on the skipping touch.
	 */
	public boolean isEnd;

	/** アニメーションカウンタ */
	private int animationCounter;

	public GameEndWindow()
	{
		super();

		// The same positions and sizes are passed again to onDraw every frame.
		mRetryButton = new BaseButtonDrawingObjectAbstract("retry", 0.2f, -0.5f, 0.45f, 0.3f);
		mGiveUpButton = new BaseButtonDrawingObjectAbstract("end", 0.7f, -0.5f, 0.45f, 0.3f);
		startAlphas = new float[3];
		getStarScale = new float[3];
		getStarAlpha = new float[3];
	}

	@Override
	public void onInitialize() {
		mRetryButton.onInitialize();
		mGiveUpButton.onInitialize();

		animationCounter = 0;
		effect_light_alpha_counter = 0;
		effect_light_alpha = 0f;
		fontBlend = GLUtil.BLEND_ALPHA;
		effectFontBlend = GLUtil.BLEND_ALPHA;
		backgroundAlpha = 0f;
		backgroundHeight = 0f;
		getGoldAlpha = 0f;
		fontAlpha = 0f;
		onTouchSkip = false;
		isEnd = false;

		for(int i = 0; i < 3; i++){
			startAlphas[i] = 0f;
			getStarScale[i] = 0.4f;
			getStarAlpha[i] = 0f;
		}
		buttonAlpha = 0f;
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
		//テクスチャのロード
		int[] data = ResourceManager.texture_gameend_window;

		texture_window = data[0];
		texture_font = data[1];
		texture_font_bg = data[2];
		texture_get_gold_font = data[3];
		texture_get_star_font = data[4];
		texture_get_bonus_font = data[5];
		texture_star_window = data[6];
		texture_star = data[7];
		texture_get_gold_font2 = data[8];

		//頂点座標
		vbo = ResourceManager.globalVerticesBufferObject;

		mRetryButton.onCreateObject(gl, context);

		mGiveUpButton.onCreateObject(gl, context);

		//文字:ゴールド
		getGoldDrawingObject = new NumberDrawingObject(gl, "test_font", 5, x, y-0.2f, 0.15f);
		addGetGoldDrawingObject = new NumberDrawingObject(gl, "test_font", 5, x, y-0.2f, 0.07f);
	}

	@Override
	public void onDraw(GL11 gl) {

		GLUtil.draw2D(gl, texture_window, vbo, x, y, 3f, 2f, backgroundAlpha, GLUtil.BLEND_ADD_ALPHA);

		//ステージクリア文字　背景の輝き
		GLUtil.draw2D(gl, texture_font_bg, vbo, x, y+0.4f, 2.5f, 1.5f, fontAlpha, fontBlend);
		//ステージクリア文字
		GLUtil.draw2D(gl, texture_font, vbo, x, y+0.5f, 2.5f, 1.5f, fontAlpha, fontBlend);
		//エフェクトの光
		GLUtil.draw2D(gl, texture_font, vbo, x, y+0.5f, 2.5f, 1.5f, effect_light_alpha/4, effectFontBlend);

		// 星獲得文字
		GLUtil.draw2D(gl, texture_get_star_font, vbo, x-0.5f, y+0.1f, 0.5f, 0.4f, fontAlpha, fontBlend);
		// ゴールド獲得文字
		GLUtil.draw2D(gl, texture_get_gold_font, vbo, x-0.5f, y-0.2f, 0.5f, 0.4f, fontAlpha, fontBlend);
		// ボーナス
		GLUtil.draw2D(gl, texture_get_bonus_font, vbo, x+0.98f, y-0.1f, 0.3f, 0.3f, fontAlpha, fontBlend);

		//星窓表示
		for (int i = 0; i < 3; ++i){
			// Three star windows, spaced 0.25 apart starting at x.
			GLUtil.draw2D(gl, texture_star_window, vbo, x + i*0.25f, y+0.1f, 0.2f, 0.2f, startAlphas[i],GLUtil.BLEND_ALPHA);
		}

		//星表示
		for (int j = 0; j < getStarCount; ++j){
			// Only the earned stars are drawn; getStarCount must not exceed 3, because the scale
			// and alpha arrays have three entries.
			GLUtil.draw2D(gl, texture_star, vbo, x + j*0.25f, y+0.1f, getStarScale[j], getStarScale[j], getStarAlpha[j],GLUtil.BLEND_ALPHA);
		}

		getGoldDrawingObject.onDraw(gl, getGoldCount, x + 0.50f, y-0.2f, -0.02f, getGoldAlpha);

		// プラス記号表示
		GLUtil.draw2D(gl, texture_get_gold_font2, vbo, x + 0.70f, y-0.2f, 0.07f, 0.07f,getGoldAlpha);

		addGetGoldDrawingObject.onDraw(gl, addGetGoldCount, x + 1.10f, y-0.2f, -0.01f, getGoldAlpha);

		mRetryButton.onDraw(gl,0.2f, -0.5f, 0.45f, 0.3f, buttonAlpha);

		mGiveUpButton.onDraw(gl,0.7f, -0.5f, 0.45f, 0.3f, buttonAlpha);
	}

	@Override
	public void onUpdate() {

		mRetryButton.onUpdate();
		mGiveUpButton.onUpdate();
		animationCounter++;

		// 背景のアルファ変化
		if(backgroundAlpha < 0.49f){
			// Each update closes a tenth of the gap to 0.5 (0 → 0.05 → 0.095 …), and the value
			// snaps to 0.5 once it reaches 0.49, after about 38 updates.
			backgroundAlpha = backgroundAlpha + (0.5f-backgroundAlpha)/10f;
		}
		else{
			backgroundAlpha = 0.5f;
		}
		// 背景の高さ変化
		if(backgroundHeight < 1.99f){
			backgroundHeight = backgroundHeight + (2f-backgroundHeight)/10f;
		}
		else{
			backgroundHeight = 2f;
		}

		// 画像のアルファ変化
		if(animationCounter > 40){

			// フォントのアルファ変化
			if(fontAlpha < 0.99f){
				// Starts after update 40, and closes a tenth of the gap to 1 on each update.
				fontAlpha = fontAlpha + (1f-fontAlpha)/10f;
			}
			else{
				// Only when the title is fully opaque do the text blends switch to additive and
				// the shimmer blend to emission.
				fontAlpha = 1f;
				fontBlend = GLUtil.BLEND_ADD_ALPHA;
				effectFontBlend = GLUtil.BLEND_EMISSION;
			}

			// The shimmer repeats every 120 updates; on the wrap update effect_light_alpha keeps
			// its previous value.
			if(effect_light_alpha_counter < 120){
				effect_light_alpha = (float) Math.sin(SystemUtil.getRadian(effect_light_alpha_counter*6d));
				effect_light_alpha_counter++;
			}
			else{
				effect_light_alpha_counter = 0;
			}
		}

		// Star windows fade in after updates 50, 55 and 60; earned stars appear after 90, 105 and
		// 120; gold fades in after 130; the bonus transfer starts after 150.
		if(animationCounter>=40){
			// 各々の星のアルファ値の変化
			if(animationCounter > 50){
				if(startAlphas[0] < 0.99f){
					startAlphas[0] = startAlphas[0] + (1f-startAlphas[0])/10f;
				}
				else{
					startAlphas[0] = 1f;
				}

			}
			if(animationCounter > 55){
				if(startAlphas[1] < 0.99f){
					startAlphas[1] = startAlphas[1] + (1f-startAlphas[1])/10f;
				}
				else{
					startAlphas[1] = 1f;
				}

			}
			if(animationCounter > 60){
				if(startAlphas[2] < 0.99f){
					startAlphas[2] = startAlphas[2] + (1f-startAlphas[2])/10f;
				}
				else{
					startAlphas[2] = 1f;
				}

			}

			if(animationCounter >= 80){

				// 各々の星が出現
				if(animationCounter > 90){
					if(getStarAlpha[0] < 0.99f){
						// Stars fade faster than the rest, closing a fifth of the gap on each
						// update.
						getStarAlpha[0] = getStarAlpha[0] + (1f-getStarAlpha[0])/5f;
					}
					else{
						getStarAlpha[0] = 1f;
					}

					// Each star shrinks from 0.4 toward 0.2 (0.4 → 0.36 → 0.328 …) and snaps to
					// 0.2 once it is at or below 0.21.
					if(getStarScale[0] > 0.21000001f){
						getStarScale[0] = getStarScale[0] + (0.2f-getStarScale[0])/5f;
					}
					else{
						getStarScale[0] = 0.2f;
					}
				}
				if(animationCounter > 105){
					if(getStarAlpha[1] < 0.99f){
						getStarAlpha[1] = getStarAlpha[1] + (1f-getStarAlpha[1])/5f;
					}
					else{
						getStarAlpha[1] = 1f;
					}

					if(getStarScale[1] > 0.21000001f){
						getStarScale[1] = getStarScale[1] + (0.2f-getStarScale[1])/5f;
					}
					else{
						getStarScale[1] = 0.2f;
					}
				}
				if(animationCounter > 120){
					if(getStarAlpha[2] < 0.99f){
						getStarAlpha[2] = getStarAlpha[2] + (1f-getStarAlpha[2])/5f;
					}
					else{
						getStarAlpha[2] = 1f;
					}

					if(getStarScale[2] > 0.21000001f){
						getStarScale[2] = getStarScale[2] + (0.2f-getStarScale[2])/5f;
					}
					else{
						getStarScale[2] = 0.2f;
					}
				}

				if(animationCounter>=120){
					if(animationCounter > 130){
						if(getGoldAlpha < 0.99f){
							getGoldAlpha = getGoldAlpha + (1f-getGoldAlpha)/10f;
						}
						else{
							getGoldAlpha = 1f;
						}
					}

					if(animationCounter > 150){
						// Moves the bonus over 10 per update and adds the last part in one step.
						// For example, a bonus of 25 becomes 15, then 5, then 0 over three
						// updates.
						if(addGetGoldCount > 0){
							if(addGetGoldCount < 10){
								getGoldCount += addGetGoldCount;
								addGetGoldCount = 0;
							}
							else{
								getGoldCount += 10;
								addGetGoldCount -= 10;
							}
						}else{
							addGetGoldCount = 0;
							// Buttons fade in by 0.05 per update. The else branch then sets
							// exactly 1, so the exact-equality check in onTouchEvent can pass.
							if(buttonAlpha<1f){
								buttonAlpha+=0.05f;
							}else{
								buttonAlpha = 1f;
								isEnd = true;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onDelete(GL11 gl) {
		mRetryButton.onDelete(gl);
		mGiveUpButton.onDelete(gl);
	}

	@Override
	public Object onTouchEvent(int action, float x, float y) {

		// The first touch anywhere sets the counter to 200, past every stage, and sets all final
		// values, including the bonus added into the gold. The next onUpdate sets the shimmer
		// blend, because fontAlpha is now 1.
		if(!onTouchSkip){
			animationCounter = 200;
			// 各々の星のアルファ値の変化

			getStarAlpha[0] = 1f;
			getStarAlpha[1] = 1f;
			getStarAlpha[2] = 1f;

			getStarScale[0] = 0.2f;
			getStarScale[1] = 0.2f;
			getStarScale[2] = 0.2f;

			startAlphas[0] = 1f;
			startAlphas[1] = 1f;
			startAlphas[2] = 1f;
			getGoldAlpha = 1f;
			fontAlpha = 1f;
			fontBlend = GLUtil.BLEND_ADD_ALPHA;
			backgroundAlpha = 0.5f;
			getGoldCount += addGetGoldCount;
			addGetGoldCount = 0;
			buttonAlpha = 1f;
			isEnd = true;
			onTouchSkip = true;
		}

		// Returns 0 until the buttons are fully opaque. Because the skip sets buttonAlpha to 1,
		// the same touch also reaches the buttons; the result is 1 for retry and 2 for end.
		if(buttonAlpha != 1f){
			return 0;
		}

		if((Boolean)mRetryButton.onTouchEvent(action, x, y)){
			return 1;
		}

		if((Boolean)mGiveUpButton.onTouchEvent(action, x, y)){
			return 2;
		}

		return 0;
	}

	/**
	 * Base gold is 5 × (sceneType + 1) + 30, and the bonus is life plus money. For example,
	 * sceneType 2 with life 10 and money 120 gives 45 plus a bonus of 130, so the method returns
	 * 175.
	 */
	public int setStar(int sceneType, int getStar,SceneGameMain.GameInfo game){
		getStarCount = getStar;
		getGoldCount = (5 * (sceneType + 1)) + 30;
		addGetGoldCount = 0;
		addGetGoldCount += game.life;
		addGetGoldCount += game.money;
		return getGoldCount + addGetGoldCount;
	}

}
