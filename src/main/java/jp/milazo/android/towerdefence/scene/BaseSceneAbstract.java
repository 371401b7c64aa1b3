/*
 * Defines the lifecycle every scene follows. SceneManager calls onInitialize, then onCreateObject
 * with a GL context, then onUpdate, onDraw and onTouchEvent, and finally onDelete to free GL
 * objects.
 */
package jp.milazo.android.towerdefence.scene;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.EventListener;

import javax.microedition.khronos.opengles.GL11;

/**
 * Description: シーンの抽象クラス
 */
public abstract class BaseSceneAbstract {
	/**
	 * SceneManager sets this to itself, so a scene can ask for a switch by calling onChange with
	 * one of SceneManager's scene ids. It is null after removeListener.
	 */
	protected OnChangeSceneListener listener;

	public void setListener(OnChangeSceneListener listener) {
		this.listener = listener;
	}

	public void removeListener() {
		this.listener = null;
	}

	public abstract void onInitialize();

	public abstract void onCreateObject(GL11 gl, Context context);

	public abstract void onDraw(GL11 gl);

	public abstract void onUpdate(SQLiteDatabase db);

	public abstract void onDelete(GL11 gl);

	public abstract void onTouchEvent(int event, float x, float y);

	/** シーンを切り替えるためのリスナ */
	public interface OnChangeSceneListener extends EventListener {
		public abstract void onChange(int which);
	}
}
