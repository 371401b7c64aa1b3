/*
 * Taps the running game at stage select in game coordinates (x -1.5..1.5, y -1..1) and checks the
 * menu bar, stage select and unit screen. A fresh game starts before each test and is finished
 * after it. Scene state is read through reflection on the scene statics and on TowerManager,
 * StageManager and PlayerManagement. The bottom bar's tabs sit at y -0.854: stage select at x
 * -1.175, unit at -0.575 and shop at 0.025. Changes made in memory, such as unlocks, levels or
 * money, act at once without being saved first.
 */
package jp.milazo.android.towerdefence.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import jp.melvono.milazo.meepolib.soud.SoundUtil.SoundBackGroundMusic;
import jp.milazo.android.towerdefence.RecordingGl;
import jp.milazo.android.towerdefence.RunningGame;
import jp.milazo.android.towerdefence.database.DBBaseTowerInfoAbstract;
import jp.milazo.android.towerdefence.drawingobject.stageselect.StageManager;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;
import jp.milazo.android.towerdefence.system.ResourceManager;

/** Menu bar, stage select and character information, tapped on the running game. */
@RunWith(RobolectricTestRunner.class)
public class MenuSceneTest {
	private RunningGame game;

	@Before
	public void start() {
		game = new RunningGame().showSurface();
	}

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * 1 for the unit screen and 2 for the shop, as the asserts show.
	 */
	private int menuSceneNumber() {
		return ReflectionHelpers.getStaticField(SceneMenuAllObject.class, "mSceneNum");
	}

	/**
	 * Only compared for change; the value itself is not checked.
	 */
	private int menuTitle() {
		return ReflectionHelpers.getStaticField(SceneMenuAllObject.class, "texture_menu");
	}

	@Test
	public void menuTabsSwitchScenesAndTitlesWithTheMenuMusicPlaying() {
		Object stageSelect = game.scene();
		int stageSelectTitle = menuTitle();
		game.tap(-0.575f, -0.854f);
		assertTrue(game.scene() instanceof SceneCharacterInfomation);
		assertEquals(1, menuSceneNumber());
		int unitTitle = menuTitle();
		assertTrue(unitTitle != stageSelectTitle);
		game.tap(0.025f, -0.854f);
		assertTrue(game.scene() instanceof SceneShop);
		assertEquals(2, menuSceneNumber());
		assertTrue(menuTitle() != unitTitle);
		Object shop = game.scene();
		// Tapping the open tab again keeps the same scene instance.
		game.tap(0.025f, -0.854f);
		assertSame(shop, game.scene());
		// The top bar counts the stars of all stages afresh when a tab opens.
		StageManager.getInfo(0).score = 3;
		StageManager.getInfo(5).score = 2;
		game.tap(-1.175f, -0.854f);
		// The stage select scene is kept and shown again, not created anew.
		assertSame(stageSelect, game.scene());
		assertEquals(stageSelectTitle, menuTitle());
		assertTrue(SoundBackGroundMusic.isPlaying(0));
		// 3 + 2 = 5, so every other stage scores 0 at the start.
		assertEquals(5, (int) ReflectionHelpers.getStaticField(SceneMenuAllObject.class, "mScore"));
	}

	@Test
	public void stageSelectOpensAnAreaStartsUnlockedStagesOnlyAndCloses() {
		SceneStageSelect stageSelect = (SceneStageSelect) game.scene();
		// The area button sets the flag. Stage 2 at (0.1, 0.33) is still locked, so the scene
		// stays, and (0.9, -0.4) closes the area.
		game.tap(-1.01f, 0.49f);
		assertTrue(ReflectionHelpers.getField(stageSelect, "isStageSelectButtonTouched"));
		game.tap(0.1f, 0.33f);
		assertSame(stageSelect, game.scene());
		game.tap(0.9f, -0.4f);
		assertFalse(ReflectionHelpers.getField(stageSelect, "isStageSelectButtonTouched"));

		StageManager.getInfo(1).unlock = true;
		game.tap(-1.01f, 0.49f);
		game.tap(0.1f, 0.33f);
		assertTrue(game.scene() instanceof SceneGameMain);
		// StageManager.getInfo(1) is stage number 2, since numbers start at 1.
		assertEquals(2, StageManager.getStageNumber());
		assertFalse(SoundBackGroundMusic.isPlaying(0));

		Object stage = game.scene();
		// The settings window is used only after the stage has loaded, waiting up to 30 s.
		game.await(() -> ReflectionHelpers.getField(stage, "isFinishLoadingProcess"), 30000);
		game.tap(-1.15f, 0.875f);
		game.run(500);
		game.tap(-1.2f, 0.65f);
		assertSame(stageSelect, game.scene());
		game.tap(-1.01f, 0.49f);
		// Stage 1 opens the tutorial scene rather than a game stage.
		game.tap(-0.8f, 0.33f);
		assertTrue(game.scene() instanceof SceneTutorial);
		assertEquals(1, StageManager.getStageNumber());
	}

	@Test
	public void characterInformationBuysTowersAndPointsAndSpendsThem() {
		// Opens the unit screen.
		game.tap(-0.575f, -0.854f);
		// Cusith is locked and costs 100 gold to unlock.
		game.tap(-0.5f, 0.5f);
		game.tap(1.2f, 0f);
		game.tap(1.25f, 0.2f);
		DBBaseTowerInfoAbstract cusith = TowerManager.getInfo(1);
		// The unlock lands a little later, so the test waits up to 5 s for it; then 1000 - 100 =
		// 900 in memory and in the table.
		game.await(() -> cusith.unlock, 5000);
		assertEquals(900, PlayerManagement.getInfo().money);
		assertEquals(900, game.queryInt("select money from player_info_table"));
		// Row _id 2 is TowerManager.getInfo(1).
		assertEquals(1, game.queryInt("select tower_unlock from tower_info_table where _id = 2"));
		game.run(500);
		// A tap in the middle dismisses what the purchase showed.
		game.tap(0f, 0f);

		// "+" does nothing without a free point.
		game.tap(1.25f, -0.5f);
		game.tap(-0.77f, 0.3f);
		game.run(300);
		assertEquals(0, cusith.status.physicalAttackLevel);

		// Buys a level point: 900 - 100 = 800.
		game.tap(0.1f, 0.57f);
		game.await(() -> cusith.level == 1, 5000);
		assertEquals(800, PlayerManagement.getInfo().money);
		// All twelve tower rows read level 1 afterwards.
		assertEquals(12, game.queryInt("select count(*) from tower_info_table where tower_level = 1"));

		int power = cusith.status.physicalAttackPower;
		// "+" spends the point and raises power; "-" at (-1.37, 0.3) gives it back, and the saved
		// power returns to its old value.
		game.tap(-0.77f, 0.3f);
		game.await(() -> cusith.status.physicalAttackLevel == 1, 5000);
		assertTrue(cusith.status.physicalAttackPower > power);
		assertEquals(1, game.queryInt("select physical_attack_level from tower_info_table where _id = 2"));
		game.tap(-1.37f, 0.3f);
		game.await(() -> cusith.status.physicalAttackLevel == 0, 5000);
		assertEquals(power, game.queryInt("select physical_attack_power from tower_info_table where _id = 2"));

		// "+" stops at row level 10 even with a free point.
		game.tap(1.2f, 0f);
		cusith.level = 11;
		cusith.status.physicalAttackLevel = 10;
		game.tap(-0.5f, 0.5f);
		game.tap(1.2f, 0f);
		game.tap(1.25f, -0.5f);
		game.tap(-0.77f, 0.3f);
		game.run(300);
		assertEquals(10, cusith.status.physicalAttackLevel);

		// Short of gold, neither a point nor a tower can be bought.
		PlayerManagement.getInfo().money = 110;
		game.tap(0.1f, 0.57f);
		game.run(300);
		// With 110 gold the level stays at 11, so a point at this level costs more than 110.
		assertEquals(11, cusith.level);
		game.tap(1.2f, 0f);
		// Selkie costs 1000 gold to unlock.
		game.tap(0.5f, 0f);
		game.tap(1.2f, 0f);
		game.tap(1.25f, 0.2f);
		game.run(300);
		// Selkie is TowerManager.getInfo(7), which stays locked with the gold untouched.
		assertFalse(TowerManager.getInfo(7).unlock);
		assertEquals(110, PlayerManagement.getInfo().money);
	}

	/** Picks a tower on the unit screen and opens its status window. */
	private void openStatus(float x, float y) {
		game.tap(x, y);
		game.tap(1.2f, 0f);
		game.tap(1.25f, -0.5f);
	}

	@Test
	public void statusRowsActOnlyForTheShownTowerAndLeavingKeepsSharedTextures() {
		game.tap(-0.575f, -0.854f);
		DBBaseTowerInfoAbstract pixie = TowerManager.getInfo(4);
		DBBaseTowerInfoAbstract spriggan = TowerManager.getInfo(5);
		DBBaseTowerInfoAbstract lantern = TowerManager.getInfo(6);
		pixie.unlock = spriggan.unlock = lantern.unlock = true;
		pixie.level = 11;
		spriggan.level = 11;
		spriggan.ability.dotDamage.level = 4;

		// The lantern's table adds dot damage at level 5; the Spriggan's table does not.
		openStatus(0.5f, 0f);
		game.tap(1.2f, 0f);
		openStatus(-0.5f, 0f);
		int damage = spriggan.ability.dotDamage.damage;
		// (0.87, -0.09) is the dot damage "+": the level goes from 4 to 5 with the damage
		// unchanged.
		game.tap(0.87f, -0.09f);
		game.await(() -> spriggan.ability.dotDamage.level == 5, 5000);
		assertEquals(damage, spriggan.ability.dotDamage.damage);
		game.tap(1.2f, 0f);

		// The Pixie shows only its physical attack row; the hidden magic row's "+" does nothing.
		openStatus(0.5f, -0.45f);
		game.tap(-0.77f, 0.04f);
		game.run(300);
		assertEquals(0, pixie.status.magicAttackLevel);

		// Pausing stops the game's own threads, so the test's onDelete call runs alone; the 200 ms
		// lets them settle.
		game.controller.pause();
		game.run(200);
		// Wraps the game's GL and records each texture name deleted through it.
		RecordingGl gl = new RecordingGl();
		((SceneCharacterInfomation) game.scene()).onDelete(gl.gl);
		assertFalse(gl.deletedTextures.contains(ResourceManager.texture_slash));
		assertFalse(gl.deletedTextures.contains(ResourceManager.texture_icon_gold));
		// Resumes so that finish can take the activity through pause, stop and destroy as usual.
		game.controller.resume();
	}
}
