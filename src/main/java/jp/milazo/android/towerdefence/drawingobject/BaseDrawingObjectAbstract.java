package jp.milazo.android.towerdefence.drawingobject;

import android.content.Context;

import javax.microedition.khronos.opengles.GL11;

/**
 * 描画抽象クラス
 * 
 * 
 */
public abstract class BaseDrawingObjectAbstract {
	
	/** テクスチャバンクレファレンス */
	public int texture;
	/** 頂点バンクレファレンス */
	public int[] vbo;
	/** 描画エリア X, Y, Width, Height */
	public float x, y, width, height, angle, alpha;
	/** 画像向き */
	public int direction;
	
	/**
	 * インスタンス生成時のみ初期化処理を行う。 コンストラクター的な初期化並び順保証用
	 */
	public abstract void onInitialize();
	
	/**
	 * テクスチャ・VertexBufferObjectを生成します
	 * @param gl
	 * @param context
	 */
	public abstract void onCreateObject(GL11 gl, Context context);
	
	/**
	 * このクラスの更新処理
	 */
	public abstract void onUpdate();

	/**
	 * Drawing objectsクラスを呼び出すためのメソッドです。
	 * @param gl
	 */
	public abstract void onDraw(GL11 gl);
	
	/**
	 * テクスチャ・VertexBufferObjectを削除します。
	 * @param gl
	 */
	public abstract void onDelete(GL11 gl);
	
	/**
	 * タッチイベント取得用
	 * @param action
	 * @param x
	 * @param y
	 * @return
	 */
	public Object onTouchEvent(int action, float x, float y) {
		return -1;	
	}
}
