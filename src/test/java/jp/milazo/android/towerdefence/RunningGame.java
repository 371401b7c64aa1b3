package jp.milazo.android.towerdefence;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import jp.milazo.android.towerdefence.activity.GameMainActivity;

/**
 * Does the device's part for the game under Robolectric: starts the launcher activity, gives it
 * its surface, idles the main looper while the game runs, and sends taps and BACK.
 */
public class RunningGame {
	public final ActivityController<GameMainActivity> controller;
	public final GameMainActivity activity;
	private final int width;
	private final int height;
	private SurfaceView surfaceView;

	public RunningGame(int width, int height) {
		this(width, height, null);
	}

	/** With a saved state the activity starts as Android restores it, here with no statics left. */
	private RunningGame(int width, int height, Bundle savedState) {
		this.width = width;
		this.height = height;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<GameMainActivity> built = Robolectric.buildActivity(GameMainActivity.class, intent);
		controller = savedState == null ? built.setup() : built.setup(savedState);
		activity = controller.get();
	}

	public RunningGame() {
		this(1200, 800);
	}

	public RunningGame(Bundle savedState) {
		this(1200, 800, savedState);
	}

	/** The root layout that GameMainActivity sets: the surface, then the loading view. */
	public ViewGroup baseLayout() {
		View content = activity.findViewById(android.R.id.content);
		return (ViewGroup) ((ViewGroup) content).getChildAt(0);
	}

	/** Gives the activity its surface and waits until the game has loaded. */
	public RunningGame showSurface() {
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		surfaceView = (SurfaceView) (content instanceof SurfaceView ? content : baseLayout().getChildAt(0));
		SurfaceHolder holder = surfaceView.getHolder();
		for (SurfaceHolder.Callback callback : Shadows.shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, width, height);
		}
		// A restored activity shows no loading view; the GL thread's flag tells that it has loaded.
		await(() -> content instanceof SurfaceView ? ReflectionHelpers.getField(activity, "initilizationProcessSucess")
				: baseLayout() == null || baseLayout().getChildCount() == 1, 120000);
		run(500);
		return this;
	}

	/** Idles the main looper for about the given time while the game threads run. */
	public void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			ShadowLooper.idleMainLooper();
			sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the game until the condition holds; fails after the timeout. */
	public void await(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the game did not reach the expected state in time");
			}
			ShadowLooper.idleMainLooper();
			sleep(10);
		}
	}

	/** Taps a game point (x -1.5..1.5, y -1..1): DOWN, a few frames, UP, a few frames. */
	public void tap(float x, float y) {
		tapPixel((x + 1.5f) / 3 * width, (1 - y) / 2 * height);
	}

	public void tapPixel(float px, float py) {
		long down = SystemClock.uptimeMillis();
		surfaceView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, px, py, 0));
		run(150);
		surfaceView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, px, py, 0));
		run(300);
	}

	/** Reads one number from the game's database through a connection of its own. */
	public int queryInt(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("tower_defence_db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try (Cursor cursor = db.rawQuery(sql, args)) {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			db.close();
		}
	}

	/** The scene that the game's SceneManager is showing. */
	public Object scene() {
		Object sceneManager = ReflectionHelpers.getStaticField(GameMainActivity.class, "mSceneManager");
		return ReflectionHelpers.getField(sceneManager, "mScene");
	}

	/** Finishes the activity as BACK would and waits until its GL thread has let go of the game. */
	public void finish() {
		Thread glThread = ReflectionHelpers.getStaticField(GameMainActivity.class, "mMyGLThread");
		activity.finish();
		controller.pause().stop().destroy();
		if (glThread != null) {
			try {
				glThread.join(10000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Presses BACK as the device would. */
	public void pressBack() {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(event);
		run(100);
		if (activity.isFinishing()) {
			controller.pause().stop().destroy();
			run(500);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
