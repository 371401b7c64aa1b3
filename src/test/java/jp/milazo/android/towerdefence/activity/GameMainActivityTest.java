package jp.milazo.android.towerdefence.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import jp.melvono.milazo.meepolib.soud.SoundUtil.SoundBackGroundMusic;
import jp.milazo.android.towerdefence.RunningGame;
import jp.milazo.android.towerdefence.drawingobject.enemy.EnemyManager;
import jp.milazo.android.towerdefence.drawingobject.stageselect.StageManager;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;
import jp.milazo.android.towerdefence.scene.SceneStageSelect;
import jp.milazo.android.towerdefence.system.SystemUtil;

@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {

	@Test
	public void startCreatesTheSeededDatabaseAndLoadsIt() {
		RunningGame game = new RunningGame().showSurface();
		assertEquals(12, game.queryInt("select count(*) from tower_info_table"));
		assertEquals(27, game.queryInt("select count(*) from enemy_info_table"));
		assertEquals(20, game.queryInt("select count(*) from stage_info_table"));
		assertEquals(1, game.queryInt("select count(*) from stage_info_table where unlock = 1"));
		assertEquals(1, game.queryInt("select _id from stage_info_table where unlock = 1"));
		assertEquals(1000, game.queryInt("select money from player_info_table where _id = 1"));

		assertEquals(12, TowerManager.getAllInfo().size());
		assertEquals("wryneck_second", EnemyManager.getInfo(26).name);
		assertTrue(StageManager.getInfo(0).unlock);
		assertFalse(StageManager.getInfo(1).unlock);
		assertEquals(1000, PlayerManagement.info.money);
		game.finish();
	}

	@Test
	public void withASurfaceTheGameLoadsAndShowsStageSelectWithItsMusic() {
		RunningGame game = new RunningGame().showSurface();
		assertEquals(1, game.baseLayout().getChildCount());
		assertTrue(game.scene() instanceof SceneStageSelect);
		assertTrue(SoundBackGroundMusic.isPlaying(0));
		long frame = ReflectionHelpers.getStaticField(SystemUtil.class, "mSaveProcessTime");
		game.run(300);
		assertTrue((long) ReflectionHelpers.getStaticField(SystemUtil.class, "mSaveProcessTime") > frame);
		game.finish();
	}
}
