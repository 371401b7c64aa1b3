package jp.milazo.android.towerdefence.system;

import javax.microedition.khronos.opengles.GL10;

/**
 * 画面関連の描画処理をまとめて行うクラス
 *
 */
public class SystemUtil {

	private static int FPS = 30;
	private static long mSaveProcessTime = 0;

	/**
	 * OpenGL全体を黒塗りします
	 *
	 * @param gl
	 *            GL10
	 */
	public static void clearView(GL10 gl) {
		// 画面を黒にする
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// 画面の中心に原点が来る
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// ズームアウト
		gl.glOrthof(-1.5f, 1.5f,
				-1.0f, 1.0f,
				-0.5f, 0.5f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * 3:2の比率にリサイズした上で、ビューポートのサイズを設定します。
	 *
	 * @param gl
	 *            GL10のview
	 * @param w
	 *            画面幅
	 * @param h
	 *            画面高さ
	 * @return {左端, 下端, 幅, 高さ}
	 */
	public static int[] setViewPort(GL10 gl, int w, int h) {

		// ベースとなる比率
		int widthRatio = 0;
		int heightRatio = 0;

		// 画面サイズに達するまで3:2の比率で拡大する
		while (widthRatio < w && heightRatio < h) {
			widthRatio += 3;
			heightRatio += 2;
		}

		// 真ん中寄せするために差分を計算する
		int left = (w - widthRatio) / 2;
		int bottom = (h - heightRatio) / 2;

		while (null == gl) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// 不正停止
				e.printStackTrace();
			}
		}
		// 3:2の領域を中央に設定する
		gl.glViewport(left, bottom, widthRatio, heightRatio);
		return new int[] {left, bottom, widthRatio, heightRatio};
	}

	/**
	 * FPSを調整する処理です。
	 */
	public static void adjustFramePerSecond() {

		long currentTime = System.currentTimeMillis();
		// The frame budget is 1000 / FPS ms using integer division, so 30 fps gives 33 ms. Only
		// the unused part of the budget is slept.
		long sleepTime = 1000 / FPS - (currentTime - mSaveProcessTime);

		if (sleepTime <= 0) {
			mSaveProcessTime = currentTime;
			return;
		}
		try {
			// 処理待機
			Thread.sleep(sleepTime);
		} catch (InterruptedException e) {
			// まずありえない
			e.printStackTrace();
		}

		// 現在時間更新
		mSaveProcessTime = System.currentTimeMillis();

	}

	/**
	 *
	 * FPSを設定します(1～30)
	 *
	 * @param fps
	 *            1秒あたりのフレーム数
	 */
	public static void setFPS(int fps) {
		// Clamping to 1..30 keeps FPS at least 1, so 1000 / FPS can never divide by zero.
		if (fps > 30) {
			FPS = 30;
		} else if (1 > fps) {
			FPS = 1;
		} else {
			FPS = fps;
		}
	}


	/**
	 * 角度をラジアンに変換します
	 * @param angle 角度
	 * @return ラジアン
	 */
	public static double getRadian(double angle){
		return Math.PI / 180 * angle;
	}
}
