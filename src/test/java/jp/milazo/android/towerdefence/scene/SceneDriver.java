package jp.milazo.android.towerdefence.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import jp.milazo.android.towerdefence.RecordingGl;
import jp.milazo.android.towerdefence.RunningGame;

/**
 * Pauses the running activity, which stops its own game and GL threads, and then draws and
 * updates the showing stage scene and sends it touches as those threads do, frame by frame. Each
 * frame must leave the GL matrix stack as deep as it found it.
 */
class SceneDriver {
	final SceneGameMain scene;
	private final SQLiteDatabase db;
	final RecordingGl gl;

	SceneDriver(RunningGame game) {
		scene = (SceneGameMain) game.scene();
		game.controller.pause();
		game.run(200);
		db = ReflectionHelpers.getField(game.activity, "db");
		gl = new RecordingGl();
		updateUntil(() -> scene.isFinishLoadingProcess, 1000);
	}

	void update(int count) {
		for (int i = 0; i < count; i++) {
			scene.onDraw(gl.gl);
			assertEquals("matrix pushes less pops in a frame", 0, gl.matrixDepth);
			scene.onUpdate(db);
		}
	}

	void updateUntil(BooleanSupplier condition, int maximum) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("not reached in " + maximum + " updates", i < maximum);
			update(1);
		}
	}

	void tap(float x, float y) {
		scene.onTouchEvent(MotionEvent.ACTION_DOWN, x, y);
		update(1);
		scene.onTouchEvent(MotionEvent.ACTION_UP, x, y);
		update(1);
	}
}
