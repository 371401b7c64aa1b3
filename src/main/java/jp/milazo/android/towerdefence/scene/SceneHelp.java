/*
 * An empty scene: every lifecycle method does nothing. Switching to SCENE_HELP therefore plays
 * music but draws nothing and ignores touches, while SceneManager still creates, initializes and
 * deletes it like the other scenes.
 */
package jp.milazo.android.towerdefence.scene;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

/**
 * Description: ヘルプを表示するクラス
 */
public class SceneHelp extends BaseSceneAbstract { // TODO シーンを作成

	@Override
	public void onInitialize() {
	}

	@Override
	public void onCreateObject(GL11 gl, Context context) {
	}

	@Override
	public void onDraw(GL11 gl) {
	}

	@Override
	public void onUpdate(SQLiteDatabase db) {
	}

	@Override
	public void onDelete(GL11 gl) {
	}

	@Override
	public void onTouchEvent(int event, float x, float y) {
	}

}
