/*
 * Robolectric tests that start the launcher activity through RunningGame and check the game as a
 * whole. They cover the seeded database and its loading into the static managers, the stage select
 * music, frame pacing, gold from left-over purchases and ad rewards, music across scenes, and the
 * pause, resume and BACK lifecycle. Each test builds its own game. Tests that load the game end
 * with finish, which waits for the GL thread to let go.
 */
package jp.milazo.android.towerdefence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;
import android.os.Bundle;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;

import net.metaps.sdk.Offer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import jp.melvono.milazo.meepolib.soud.SoundUtil.SoundBackGroundMusic;
import jp.melvono.milazo.meepolib.soud.SoundUtil.SoundEffect;
import jp.milazo.android.towerdefence.R;
import jp.milazo.android.towerdefence.RunningGame;
import jp.milazo.android.towerdefence.billing.PaidIabHelper;
import jp.milazo.android.towerdefence.database.DatabaseUtil;
import jp.milazo.android.towerdefence.drawingobject.enemy.EnemyManager;
import jp.milazo.android.towerdefence.drawingobject.stageselect.StageManager;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;
import jp.milazo.android.towerdefence.scene.SceneStageSelect;
import jp.milazo.android.towerdefence.system.GameSystemThread;
import jp.milazo.android.towerdefence.system.PurchaseRequestObject;
import jp.milazo.android.towerdefence.system.SystemUtil;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

	@Test
	public void startCreatesTheSeededDatabaseAndLoadsIt() {
		// showSurface waits up to 120 s for loading to finish.
		RunningGame game = new RunningGame().showSurface();
		assertEquals(12, game.queryInt("select count(*) from tower_info_table"));
		assertEquals(27, game.queryInt("select count(*) from enemy_info_table"));
		assertEquals(20, game.queryInt("select count(*) from stage_info_table"));
		// Only stage _id 1 is unlocked in the seed, and the player starts with 1000 gold.
		assertEquals(1, game.queryInt("select count(*) from stage_info_table where unlock = 1"));
		assertEquals(1, game.queryInt("select _id from stage_info_table where unlock = 1"));
		assertEquals(1000, game.queryInt("select money from player_info_table where _id = 1"));

		// Manager indexes start at 0 while table _ids start at 1, so StageManager.getInfo(0) is
		// the unlocked stage _id 1.
		assertEquals(12, TowerManager.getAllInfo().size());
		assertEquals("wryneck_second", EnemyManager.getInfo(26).name);
		assertTrue(StageManager.getInfo(0).unlock);
		assertFalse(StageManager.getInfo(1).unlock);
		assertEquals(1000, PlayerManagement.info.money);

		// A row's NULL column reads as missing, not as the value of the row scanned before it.
		SQLiteDatabase db = ReflectionHelpers.getField(game.activity, "db");
		// A row with only _id leaves unlock NULL.
		ContentValues row = new ContentValues();
		row.put("_id", 21);
		db.insert("stage_info_table", null, row);
		assertNull(DatabaseUtil.getContentValues(db, "stage_info_table", 21, "_id").get("unlock"));
		game.finish();
	}

	@Test
	public void withASurfaceTheGameLoadsAndShowsStageSelectWithItsMusic() {
		RunningGame game = new RunningGame().showSurface();
		// One child left means the loading view was removed and only the surface remains.
		assertEquals(1, game.baseLayout().getChildCount());
		assertTrue(game.scene() instanceof SceneStageSelect);
		// Track 0 is the stage select music.
		assertTrue(SoundBackGroundMusic.isPlaying(0));
		// mSaveProcessTime changes as frames run, so it serves as a frame marker.
		long frame = ReflectionHelpers.getStaticField(SystemUtil.class, "mSaveProcessTime");
		game.run(300);
		assertTrue((long) ReflectionHelpers.getStaticField(SystemUtil.class, "mSaveProcessTime") > frame);
		game.finish();
	}

	@Test
	public void eachFrameWaitsOutTheRestOfItsTimeAtThirtyFramesASecond() {
		// The first call sets the baseline. Each of the next ten waits out the rest of a 1/30 s
		// frame, about 33 ms, giving about 333 ms in total; the assert asks for at least 300 to
		// leave slack.
		SystemUtil.adjustFramePerSecond();
		long start = System.currentTimeMillis();
		for (int i = 0; i < 10; i++) {
			SystemUtil.adjustFramePerSecond();
		}
		assertTrue(System.currentTimeMillis() - start >= 300);
	}

	@Test
	public void leftOverPurchasesAreConsumedAndTheirGoldSaved() {
		RunningGame game = new RunningGame().showSurface();
		String[] skus = {
			game.activity.getString(R.string.purchase_reference_01), game.activity.getString(R.string.purchase_reference_02),
			game.activity.getString(R.string.purchase_reference_03), game.activity.getString(R.string.purchase_reference_04)
		};
		// The SKU list follows the order of the string resources.
		assertEquals(Arrays.asList(skus), PurchaseRequestObject.getSkuList());
		assertEquals(skus[1], PurchaseRequestObject.getPurchaseObject().get(1).review);
		assertEquals(1000, game.queryInt("select money from player_info_table"));

		// Swaps in a helper that reports skus[1] as already owned.
		new PaidIabHelper(skus[1]).install();
		// Finishing setup queries the inventory, consumes the left-over purchase and saves its
		// gold: 1000 becomes 19000, so skus[1] is worth 18000 here.
		game.activity.onIabSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "setup"));
		assertEquals(19000, game.queryInt("select money from player_info_table"));
		game.finish();
	}

	@Test
	public void rewardsReportedByTheAdSdkAddTheirGoldAndErrorsReportFailure() {
		RunningGame game = new RunningGame().showSurface();
		// A reward of 500 returns true and is saved: 1000 + 500 = 1500.
		assertTrue(game.activity.retrieve(500, new Offer("app")));
		assertEquals(1500, game.queryInt("select money from player_info_table"));
		// An error returns false and leaves the 1500 in memory unchanged.
		assertFalse(game.activity.finalizeOnError(new Offer("app")));
		assertEquals(1500, PlayerManagement.getInfo().money);
		game.finish();
	}

	@Test
	public void anActivityRestoredAfterItsProcessDiedLoadsAndSavesRewards() {
		// RunningGame passes this bundle to setup, so the activity starts as a restore;
		// showSurface then waits on the GL thread's loaded flag instead of the loading view.
		Bundle saved = new Bundle();
		saved.putBoolean("pause", true);
		RunningGame game = new RunningGame(saved).showSurface();
		// The reward still reaches the database, so a restored activity opens it.
		assertTrue(game.activity.retrieve(500, new Offer("app")));
		assertEquals(1500, game.queryInt("select money from player_info_table"));
		game.finish();
	}

	@Test
	public void musicFollowsTheScenesButtonsSoundAndPausingPausesTheTrack() {
		RunningGame game = new RunningGame().showSurface();
		// The pool is read so the test can ask which resources it played.
		SoundPool effects = ReflectionHelpers.getStaticField(SoundEffect.class, "soundPool");
		// The unit tab at the bottom bar plays se_14; the next tap goes back to the stage select
		// tab, where track 0 keeps playing.
		game.tap(-0.575f, -0.854f);
		assertTrue(Shadows.shadowOf(effects).wasResourcePlayed(R.raw.se_14));
		game.tap(-1.175f, -0.854f);
		assertTrue(SoundBackGroundMusic.isPlaying(0));

		// Unlocks stage 2 in memory only, then opens the area and picks stage 2, which starts the
		// stage and stops track 0.
		StageManager.getInfo(1).unlock = true;
		game.tap(-1.01f, 0.49f);
		game.tap(0.1f, 0.33f);
		assertFalse(SoundBackGroundMusic.isPlaying(0));
		// The stage music, track 1, starts only once the stage has loaded.
		game.await(() -> SoundBackGroundMusic.isPlaying(1), 30000);

		// Pausing the activity pauses track 1, and resuming starts it again.
		game.controller.pause();
		assertFalse(SoundBackGroundMusic.isPlaying(1));
		game.controller.resume();
		assertTrue(SoundBackGroundMusic.isPlaying(1));

		// The settings button, then the title button after its window opens, returns to stage
		// select with track 0 playing again.
		game.tap(-1.15f, 0.875f);
		game.run(500);
		game.tap(-1.2f, 0.65f);
		assertFalse(SoundBackGroundMusic.isPlaying(1));
		assertTrue(SoundBackGroundMusic.isPlaying(0));
		game.finish();
	}

	@Test
	public void pauseStopsTheFramesResumeRestartsThemAndBackAfterLoadingFinishes() {
		RunningGame game = new RunningGame();
		// BACK before the surface is given, while loading, does not finish the activity.
		game.pressBack();
		assertFalse(game.activity.isFinishing());
		game.showSurface();

		game.controller.pause();
		game.run(200);
		// Taken after 200 ms of pause, so no frame is still in progress.
		long frame = ReflectionHelpers.getStaticField(SystemUtil.class, "mSaveProcessTime");
		// A paused game thread lets a notify through at once.
		GameSystemThread system = ReflectionHelpers.getStaticField(GameMainActivity.class, "mGameSystemThread");
		Thread notifier = new Thread(() -> {
			system.onNotifity();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
			system.onNotifity();
		});
		notifier.start();
		game.run(300);
		// The notifier's two calls, 100 ms apart, ended within the 300 ms run. The frame marker
		// staying the same shows no frame ran.
		assertFalse(notifier.isAlive());
		assertEquals(frame, (long) ReflectionHelpers.getStaticField(SystemUtil.class, "mSaveProcessTime"));
		game.controller.resume();
		game.run(300);
		// Resuming brings the frames back.
		assertTrue((long) ReflectionHelpers.getStaticField(SystemUtil.class, "mSaveProcessTime") > frame);

		// Turning the device keeps the activity, so BACK still finishes it.
		Configuration turned = new Configuration(game.activity.getResources().getConfiguration());
		// Flips whichever orientation the device has now.
		turned.orientation = turned.orientation == Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_LANDSCAPE
				: Configuration.ORIENTATION_PORTRAIT;
		game.controller.configurationChange(turned);
		// The same instance means the activity was not recreated.
		assertSame(game.activity, game.controller.get());

		// Read before BACK, since finishing closes it.
		SQLiteDatabase db = ReflectionHelpers.getField(game.activity, "db");
		game.pressBack();
		assertTrue(game.activity.isFinishing());
		// Finishing after load closes the database and releases both sound statics, which release
		// leaves null.
		assertFalse(db.isOpen());
		assertNull(ReflectionHelpers.getStaticField(SoundEffect.class, "soundPool"));
		assertNull(ReflectionHelpers.getStaticField(SoundBackGroundMusic.class, "players"));
	}
}
