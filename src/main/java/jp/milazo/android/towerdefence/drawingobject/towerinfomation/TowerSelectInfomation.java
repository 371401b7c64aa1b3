/*
 * Shows the tower-picking panel: three desk strips behind a four-by-three grid of twelve tower
 * buttons, plus an enter button. The owning scene calls onInitialize, then onCreateObject, then
 * onUpdate, onDraw and onTouchEvent, and all three of those do nothing while isActive is false. A
 * touch on the enter button returns 1, and any other active touch stores the selector's result in
 * onTouchSelectTower for the scene to read.
 */
package jp.milazo.android.towerdefence.drawingobject.towerinfomation;

import android.content.Context;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.drawingobject.BaseButtonDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.BaseDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.BaseSelecterButtonAbstract;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ButtonBrownie;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ButtonCaitsith;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ButtonCusith;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ButtonDaoinesdhe;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ButtonDwarf;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ButtonElf;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ButtonJackFrost;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ButtonJackOLantern;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ButtonLeprechaun;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ButtonPixie;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ButtonSelkie;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ButtonSpriggan;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.SelecterButtonManager;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * Description: キャラクター選択画面のクラス
 */
public class TowerSelectInfomation extends BaseDrawingObjectAbstract {
	/** タワーの選択ウインドウ */
	public CustomSelecter mCustomSelecter = new CustomSelecter();

	/** 「決定」ボタン */
	private BaseButtonDrawingObjectAbstract mEnterButton = new BaseButtonDrawingObjectAbstract("enter", 1.2f, 0f, 0.6f, 0.3f);

	/** 選択画面のテクスチャ */
	public int texture_desk;

	/** アクティブ状態かどうか */
	public boolean isActive;

	/**
	 * Holds the selector's result from the last active touch that missed the enter button, and is
	 * -1 after onInitialize. The scene reads it when onTouchEvent returns 1, so it reflects the
	 * touch made before the enter press.
	 */
	public int onTouchSelectTower;

	@Override
	public void onInitialize() {
		mCustomSelecter.onAnimationInitialize();
		mEnterButton.onInitialize();
		isActive = true;
		onTouchSelectTower = -1;
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
		mCustomSelecter.onCreateObject(gl, context);
		mEnterButton.onCreateObject(gl, context);
		texture_desk = GLUtil.loadTexture(gl, context, R.drawable.tower_select_desk);

		// Uses the vertex buffer shared through ResourceManager, so onDelete frees only the desk
		// texture and the enter button's objects.
		vbo = ResourceManager.globalVerticesBufferObject;
	}

	@Override
	public void onDraw(GL11 gl) {
		if (isActive) {
			// The three strips sit at y 0.4, -0.1 and -0.55, each 0.1 below the button rows at
			// 0.5, 0 and -0.45 that CustomSelecter sets up.
			GLUtil.draw2D(gl, texture_desk, vbo, -0.25f, -0.1f, 2.2f, 0.8f);
			GLUtil.draw2D(gl, texture_desk, vbo, -0.25f, 0.4f, 2.2f, 0.8f);
			GLUtil.draw2D(gl, texture_desk, vbo, -0.25f, -0.55f, 2.2f, 0.8f);
			mCustomSelecter.onCharacterSelecterInfoDraw(gl);
			mEnterButton.onDraw(gl);
		}
	}

	@Override
	public void onUpdate() {
		if (isActive) {
			mCustomSelecter.onUpdate();
		}
	}

	@Override
	public void onDelete(GL11 gl) {
		mEnterButton.onDelete(gl);
		GLUtil.deleteTexture(gl, texture_desk);
	}

	@Override
	public Object onTouchEvent(int action, float x, float y) {
		// When inactive, returns boxed -1 and leaves onTouchSelectTower as it was.
		if (!isActive)
			return -1;
		// The enter button is tested first. On a hit the method returns 1 before the selector sees
		// the event, so the enter press itself does not overwrite the stored selection.
		if ((Boolean) mEnterButton.onTouchEvent(action, x, y)) {
			return 1;
		}
		onTouchSelectTower = (Integer) mCustomSelecter.onTouchEvent(action, x, y);
		return -1;
	}

	private class CustomSelecter extends SelecterButtonManager {
		/**
		 * Fills buttons row by row, left to right. x runs -1, -0.5, 0, 0.5, and y is 0.5, then 0,
		 * then -0.45, because the last row steps down by 0.45 instead of 0.5.
		 */
		public CustomSelecter() {
			buttons = new ArrayList<BaseSelecterButtonAbstract>();

			float tX = -1f;
			float tY = 0.5f;

			// 1列目
			buttons.add(new ButtonElf(tX, tY));
			tX += 0.5;
			buttons.add(new ButtonCusith(tX, tY));
			tX += 0.5;
			buttons.add(new ButtonCaitsith(tX, tY));
			tX += 0.5;
			buttons.add(new ButtonJackFrost(tX, tY));

			// 2列目
			tX = -1f;
			tY -= 0.5;
			buttons.add(new ButtonSelkie(tX, tY));
			tX += 0.5;
			buttons.add(new ButtonSpriggan(tX, tY));
			tX += 0.5;
			buttons.add(new ButtonDwarf(tX, tY));
			tX += 0.5;
			buttons.add(new ButtonJackOLantern(tX, tY));

			// 3列目
			tX = -1f;
			tY -= 0.45;
			buttons.add(new ButtonBrownie(tX, tY));
			tX += 0.5;
			buttons.add(new ButtonDaoinesdhe(tX, tY));
			tX += 0.5;
			buttons.add(new ButtonLeprechaun(tX, tY));
			tX += 0.5;
			buttons.add(new ButtonPixie(tX, tY));
		}
	}
}
