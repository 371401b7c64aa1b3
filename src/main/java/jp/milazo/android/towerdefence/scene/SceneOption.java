/*
 * A scene whose lifecycle, drawing, update and touch callbacks all do nothing, so switching to it
 * shows and handles nothing of its own.
 */
package jp.milazo.android.towerdefence.scene;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import javax.microedition.khronos.opengles.GL11;

public class SceneOption extends BaseSceneAbstract {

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
	public void onTouchEvent(int action, float x, float y) {
	}

}
