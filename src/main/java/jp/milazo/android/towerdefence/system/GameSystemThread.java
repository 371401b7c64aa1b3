package jp.milazo.android.towerdefence.system;

import android.database.sqlite.SQLiteDatabase;

import jp.milazo.android.towerdefence.scene.SceneManager;

public class GameSystemThread extends BaseThreadAbstract{
	private static final String TAG = GameSystemThread.class.getSimpleName();
	private SceneManager mSceneManager;
	private SQLiteDatabase db;

	public GameSystemThread(SQLiteDatabase db) {
		this.db = db;
	}


	@Override
	public synchronized void run() {
		// run holds this monitor for its whole life and gives it up only inside wait(), so each
		// update waits for an onNotifity call.
		while (!mDestroy) {
			if (!mPause) {
				if (null != mSceneManager && db != null) {
					mSceneManager.onUpdate(db);
				} else {
					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// This limits the loop to one onUpdate per notify.
				try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				// While paused, the loop polls every 10 ms, so onResume takes effect without a
				// notify. wait(10) gives up the monitor meanwhile, so onNotifity does not block.
				try {
					wait(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * wait()解除用
	 */
	public void onNotifity() {
		// notify() needs this monitor. run releases it only while it is blocked in wait().
		synchronized (this) {
			this.notify();
		}
	}

	/**
	 * 解放
	 */
	public synchronized void removeObject() {
		this.mSceneManager = null;
		this.db = null;
	}

	/**
	 * タッチイベント処理
	 * @param action イベント
	 * @param x
	 * @param y
	 */
	public void onTouchEvent(int action,float x,float y){
		if (null != mSceneManager) {
			mSceneManager.onTouch(action,x,y);
		}
	}

	public void setSceneManager(SceneManager mSceneManager) {
		this.mSceneManager = mSceneManager;
	}

	public void setDataBase(SQLiteDatabase db) {
		this.db = db;
	}
}
