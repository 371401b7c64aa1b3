/*
 * Runs the tower information screen, which swaps between three panels: the tower selector, an
 * explanation window and a detail window. Each touch goes to the shared menu and then to each
 * panel in a fixed order, and the flags they return toggle the panels' isActive fields. Choosing a
 * tower loads its data from TowerManager into the detail window, which then hands its resources to
 * the explanation window.
 */
package jp.milazo.android.towerdefence.scene;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

import jp.melvono.milazo.meepolib.opengl.GLUtil;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.drawingobject.towerinfomation.TowerExplanationWindow;
import jp.milazo.android.towerdefence.drawingobject.towerinfomation.TowerInfomationWindow;
import jp.milazo.android.towerdefence.drawingobject.towerinfomation.TowerSelectInfomation;
import jp.milazo.android.towerdefence.system.ResourceManager;

/**
 * Description: キャラクター情報表示画面
 */
public class SceneCharacterInfomation extends BaseSceneAbstract {

	private TowerSelectInfomation mTowerSelectInfomation;
	private TowerInfomationWindow mTowerInfomationWindow;
	private TowerExplanationWindow mTowerExplanationWindow;

	/** 頂点バッファーオブジェクト */
	private int[] vbo;

	/** 背景のテクスチャ */
	private int bgTexture;

	private int texture_name_bg;

	public SceneCharacterInfomation() {
		mTowerSelectInfomation = new TowerSelectInfomation();
		mTowerInfomationWindow = new TowerInfomationWindow();
		mTowerExplanationWindow = new TowerExplanationWindow();
	}

	@Override
	public void onInitialize() {
		SceneMenuAllObject.onInitialize();
		mTowerSelectInfomation.onInitialize();
		mTowerInfomationWindow.onInitialize();
		mTowerExplanationWindow.onInitialize();
		// 1 matches SceneManager.SCENE_CHARACTER_INFOMATION, just as SceneManager sets 0 for the
		// stage select scene.
		SceneMenuAllObject.setSceneNum(1);
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
		vbo = ResourceManager.globalVerticesBufferObject;
		mTowerSelectInfomation.onCreateObject(gl, context);
		mTowerInfomationWindow.onCreateObject(gl, context);
		mTowerExplanationWindow.onCreateObject(gl, context);
		// The background and vbo are shared ResourceManager objects, so onDelete frees only
		// texture_name_bg, which this scene loads itself.
		bgTexture = ResourceManager.texture_public_bg;
		texture_name_bg = GLUtil.loadTexture(gl, context, R.drawable.towername_bg);
	}

	@Override
	public void onDraw(GL11 gl) {
		GLUtil.draw2D(gl, bgTexture, vbo, 0f, 0f, 3f, 2f);
		SceneMenuAllObject.onDraw(gl);
		// The name strip is drawn only while the selector is hidden.
		if (!mTowerSelectInfomation.isActive) {
			GLUtil.draw2D(gl, texture_name_bg, vbo, -0.8f, 0.87f, 1.4f, 2f);
		}
		mTowerSelectInfomation.onDraw(gl);
		mTowerInfomationWindow.onDraw(gl);
		mTowerExplanationWindow.onDraw(gl);
	}

	@Override
	public void onUpdate(SQLiteDatabase db) {
		mTowerSelectInfomation.onUpdate();
		mTowerInfomationWindow.onUpdate(db);
		mTowerExplanationWindow.onUpdate(db);
	}

	@Override
	public void onDelete(GL11 gl) {
		GLUtil.deleteTexture(gl, texture_name_bg);
		mTowerSelectInfomation.onDelete(gl);
		mTowerInfomationWindow.onDelete(gl);
		mTowerExplanationWindow.onDelete(gl);
	}

	@Override
	public void onTouchEvent(int action, float x, float y) {
		SceneMenuAllObject.onTouchEvent(action, x, y, listener);
		int flag = (Integer) mTowerSelectInfomation.onTouchEvent(action, x, y);
		// The selector returns 1 only when the enter button is pressed. onTouchSelectTower then
		// holds the selection made by an earlier touch.
		if (flag == 1) { // キャラが選択された
			mTowerSelectInfomation.isActive = false;

			mTowerExplanationWindow.isActive = true;
			// キャラ情報をセッティング
			mTowerInfomationWindow.setParam(TowerManager.getInfo(mTowerSelectInfomation.onTouchSelectTower));
			// キャラ情報をセッティング
			mTowerExplanationWindow.setTexture(mTowerInfomationWindow.towerInfomationResources,
					mTowerInfomationWindow.mTowerInfo);

		}
		// Because the panels are checked in this order, a panel that was activated earlier in this
		// method already receives the same touch event.
		if ((Boolean) mTowerInfomationWindow.onTouchEvent(action, x, y)) { // ×ボタン
			mTowerSelectInfomation.isActive = true;
		}
		flag = (Integer) mTowerExplanationWindow.onTouchEvent(action, x, y);
		// 1 closes the explanation window and returns to the selector. 2 swaps it for the detail
		// window.
		if (flag == 1) {// ×ボタン
			mTowerExplanationWindow.isActive = false;
			mTowerSelectInfomation.isActive = true;

		} else if (flag == 2) {// 説明ボタン
			mTowerExplanationWindow.isActive = false;
			mTowerInfomationWindow.isActive = true;
		}
	}

}
