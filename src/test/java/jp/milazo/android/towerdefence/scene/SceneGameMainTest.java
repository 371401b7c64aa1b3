/*
 * Drives stage 2 frame by frame: the setup unlocks stage 2 in memory, starts it from stage select
 * and hands over to SceneDriver. SceneDriver pauses the activity and runs draw and update itself,
 * so tests count frames rather than time, and every frame is checked for balanced matrix pushes.
 * Taps go straight to the scene in game coordinates. After each test the activity is resumed so
 * finish can run the normal lifecycle. The tests cover building, upgrading and selling, speed,
 * settings, waves, status effects, the lantern's area bonus, clearing and losing.
 */
package jp.milazo.android.towerdefence.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import jp.milazo.android.towerdefence.RunningGame;
import jp.milazo.android.towerdefence.drawingobject.GameMainCollisionChip;
import jp.milazo.android.towerdefence.drawingobject.attack.JackOLanternAttackObject;
import jp.milazo.android.towerdefence.drawingobject.enemy.BaseEnemyDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.enemy.EnemyManager;
import jp.milazo.android.towerdefence.drawingobject.game.towerselect.ShowTowerImage;
import jp.milazo.android.towerdefence.drawingobject.stageselect.StageManager;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerJackOLantern;
import jp.milazo.android.towerdefence.drawingobject.tower.TowerManager;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;
import jp.milazo.android.towerdefence.system.ResourceManager;

/** Stage 2, started from stage select and then driven frame by frame. */
@RunWith(RobolectricTestRunner.class)
public class SceneGameMainTest {
	/** Row 4, column 2: a free cell beside the stage 2 route. */
	private static final float CELL_X = -0.875f;
	/**
	 * Cell centres are x = -1.375 + 0.25 * column and y = 0.875 - 0.25 * row: column 2 gives
	 * -0.875 and row 4 gives -0.125.
	 */
	private static final float CELL_Y = -0.125f;

	private RunningGame game;
	private SceneDriver driver;
	private SceneGameMain scene;
	/**
	 * Holds this stage's money, life and speed.
	 */
	private SceneGameMain.GameInfo info;

	@Before
	public void startStageTwo() {
		game = new RunningGame().showSurface();
		StageManager.getInfo(1).unlock = true;
		game.tap(-1.01f, 0.49f);
		game.tap(0.1f, 0.33f);
		// Pauses the activity and runs frames until the stage has loaded, at most 1000.
		driver = new SceneDriver(game);
		scene = driver.scene;
		info = scene.mGameInfo;
	}

	@After
	public void finish() {
		// finish expects a resumed activity.
		game.controller.resume();
		game.finish();
	}

	private void update(int count) {
		driver.update(count);
	}

	private void updateUntil(BooleanSupplier condition, int maximum) {
		driver.updateUntil(condition, maximum);
	}

	private void tap(float x, float y) {
		driver.tap(x, y);
	}

	private GameMainCollisionChip.CollisionChip cell(int row, int column) {
		// 12 cells per row, row by row: row 4, column 2 is index 4 * 12 + 2 = 50.
		return scene.mGameMainCollisionChip.mCollisionChip.get(row * 12 + column);
	}

	/**
	 * Taps the cell and gives the picker 30 frames to open, picks the tower at pickerX, then
	 * confirms at (0.75, -0.35).
	 */
	private void build(float pickerX) {
		tap(CELL_X, CELL_Y);
		update(30);
		tap(pickerX, -0.7f);
		tap(0.75f, -0.35f);
	}

	@Test
	public void buildingPlacesOnlyAnUnlockedAffordableTowerAndCancelCloses() {
		// The first pick, the Elf, shows its picture at once.
		tap(CELL_X, CELL_Y);
		update(30);
		tap(-1.2f, -0.7f);
		assertTrue(((ShowTowerImage) ReflectionHelpers.getField(scene.mTowerSelect, "mShowTowerImage")).isActive);
		// (0.15, -0.35) cancels.
		tap(0.15f, -0.35f);

		// This pick is not unlocked, so confirming leaves the picker open and the cell empty.
		build(-0.9f);
		assertEquals(SceneGameMain.STATE_CREATING_TOWER_VIEW, scene.mGameState);
		tap(0.15f, -0.35f);
		assertEquals(SceneGameMain.STATE_GAME_DEFAULT, scene.mGameState);
		assertNull(cell(4, 2).towerObject);
		// Stage 2 starts with 50 gold.
		assertEquals(50, info.money);

		info.money = 10;
		build(-1.2f);
		// 10 gold is not enough for the Elf.
		assertNull(cell(4, 2).towerObject);
		assertEquals(10, info.money);

		info.money = 50;
		build(-1.2f);
		assertNotNull(cell(4, 2).towerObject);
		assertEquals("elf", cell(4, 2).towerObject.name);
		// The Elf costs 50 - 35 = 15.
		assertEquals(35, info.money);
		assertEquals(1, TowerManager.getAllObject().size());
	}

	@Test
	public void upgradeCostsLevelTimesPriceAndAHalfUpToThreeAndSellFreesTheCell() {
		build(-1.2f);
		BaseTowerDrawingObjectAbstract elf = cell(4, 2).towerObject;
		info.money = 100;
		tap(CELL_X, CELL_Y);
		update(1);
		// The upgrade button sits left of and below the tapped tower, after one frame lets its
		// menu open.
		tap(CELL_X - 0.3f, CELL_Y - 0.2f);
		assertEquals(2, elf.upgradeLevel);
		assertEquals(100 - 23, info.money);
		tap(CELL_X, CELL_Y);
		update(1);
		tap(CELL_X - 0.3f, CELL_Y - 0.2f);
		assertEquals(3, elf.upgradeLevel);
		// The two upgrades cost 23 and 45: 100 - 23 - 45 = 32.
		assertEquals(100 - 23 - 45, info.money);
		tap(CELL_X, CELL_Y);
		update(1);
		tap(CELL_X - 0.3f, CELL_Y - 0.2f);
		// A tower at level 3 does not upgrade, and the gold stays at 32.
		assertEquals(3, elf.upgradeLevel);
		assertEquals(32, info.money);

		tap(CELL_X, CELL_Y);
		update(1);
		// The sell button is to the right and below.
		tap(CELL_X + 0.3f, CELL_Y - 0.2f);
		update(2);
		// The refund is a third of 15 plus three times upgreadPrice, using integer division.
		assertEquals(32 + (15 + 3 * elf.upgreadPrice) / 3, info.money);
		assertNull(cell(4, 2).towerObject);
		assertTrue(TowerManager.getAllObject().isEmpty());
	}

	@Test
	public void speedButtonTogglesBetweenOneAndTwo() {
		// The speed button is at (-1.36, 0.875).
		tap(-1.36f, 0.875f);
		assertEquals(SceneGameMain.GameInfo.GAMESPEED_HIGH, info.gameSpeed);
		tap(-1.36f, 0.875f);
		assertEquals(SceneGameMain.GameInfo.GAMESPEED_NORMAL, info.gameSpeed);

		// Leaving the stage deletes its own textures, not the shared button textures.
		scene.onDelete(driver.gl.gl);
		for (ResourceManager.ButtonObject button : ResourceManager.texture_button_pool.values()) {
			for (int texture : button.texture_button_pool) {
				// Name 0 is skipped because GL uses it for no texture.
				assertTrue(texture == 0 || !driver.gl.deletedTextures.contains(texture));
			}
		}
	}

	@Test
	public void settingsResetRestartsTheStageAndTitleLeavesWithoutWriting() {
		build(-1.2f);
		// Opens settings, and 20 frames let its window come in.
		tap(-1.15f, 0.875f);
		assertTrue(scene.onSettingDraw);
		update(20);
		// Reset puts back the starting 50 gold and clears every tower.
		tap(-1.2f, 0.45f);
		assertFalse(scene.onSettingDraw);
		assertEquals(50, info.money);
		assertTrue(TowerManager.getAllObject().isEmpty());
		assertNull(cell(4, 2).towerObject);

		tap(-1.15f, 0.875f);
		update(20);
		// Title returns to stage select.
		tap(-1.2f, 0.65f);
		assertTrue(game.scene() instanceof SceneStageSelect);
		assertEquals(0, game.queryInt("select isClear from stage_info_table where _id = 2"));
		// The stage stays unclear and the player's gold stays 1000.
		assertEquals(1000, game.queryInt("select money from player_info_table"));
	}

	@Test
	public void wavesWalkTheRouteTowersShootKillsPayAndLeaksCostLives() {
		build(-1.2f);
		// Waits up to 2000 frames for the first enemy.
		updateUntil(() -> EnemyManager.getEnemyObject() != null && !EnemyManager.getEnemyObject().isEmpty(), 2000);
		BaseEnemyDrawingObjectAbstract first = EnemyManager.getEnemyObject().get(0);
		// It comes in from below the route's first cell and walks up it.
		assertEquals(scene.mEnemyStartPos[0], first.x, 0.01f);
		assertTrue(first.y < scene.mEnemyStartPos[1]);
		update(60);
		assertTrue(first.y > scene.mEnemyStartPos[1]);
		// Over 60 frames the enemy moves up while staying on the route's column.
		assertEquals(scene.mEnemyStartPos[0], first.x, 0.01f);

		// The lambda cannot assign a local, so a one-cell array holds the result.
		BaseEnemyDrawingObjectAbstract[] killed = new BaseEnemyDrawingObjectAbstract[1];
		updateUntil(() -> {
			for (BaseEnemyDrawingObjectAbstract enemy : EnemyManager.getEnemyObject()) {
				if (enemy.hitPoint <= 0) {
					killed[0] = enemy;
				}
			}
			return info.money > 35;
		}, 20000);
		// Keeps the last enemy found at 0 hit points before the gold passes 35, and the gold
		// gained must be its reward.
		assertEquals(35 + killed[0].money, info.money);

		// With the Elf sold, the next enemy walks the route to the goal.
		tap(CELL_X, CELL_Y);
		update(1);
		// Sells the Elf so nothing shoots.
		tap(CELL_X + 0.3f, CELL_Y - 0.2f);
		int life = info.life;
		updateUntil(() -> info.life < life, 20000);
		// One enemy reaching the goal costs one life.
		assertEquals(life - 1, info.life);
	}

	@Test
	public void slowingAndWeakeningEndAtTwiceTheSpeedWithAnOddDuration() {
		updateUntil(() -> EnemyManager.getEnemyObject() != null && !EnemyManager.getEnemyObject().isEmpty(), 2000);
		BaseEnemyDrawingObjectAbstract enemy = EnemyManager.getEnemyObject().get(0);
		// GAMESPEED_HIGH advances two steps per frame.
		info.gameSpeed = SceneGameMain.GameInfo.GAMESPEED_HIGH;
		enemy.ability.slow.strength = 2f;
		enemy.ability.slow.duration = 3;
		enemy.ability.dotDamage.duration = 3;
		enemy.ability.reduceMagicAttack.duration = 3;
		enemy.ability.reducePhysicalAttack.duration = 3;
		// Durations of 3 counted down by twos must end at exactly 0, and slowing must be back to 1
		// after four frames.
		update(4);
		assertEquals(0, enemy.ability.slow.duration);
		assertEquals(1f, (float) ReflectionHelpers.getField(enemy, "mSlow"), 0f);
		assertEquals(0, enemy.ability.dotDamage.duration);
		assertEquals(0, enemy.ability.reduceMagicAttack.duration);
		assertEquals(0, enemy.ability.reducePhysicalAttack.duration);
	}

	@Test
	public void aLanternAreaHitAddsItsFlightBonusOnceForAllEnemiesInTheArea() {
		updateUntil(() -> EnemyManager.getEnemyObject() != null && EnemyManager.getEnemyObject().size() >= 2, 4000);
		ArrayList<BaseEnemyDrawingObjectAbstract> enemies = EnemyManager.getEnemyObject();
		// Builds a lantern attack on cell (4, 2) aimed at the first enemy, outside the normal
		// tower flow.
		JackOLanternAttackObject attack = new JackOLanternAttackObject(new TowerJackOLantern(cell(4, 2)), enemies.get(0),
				scene.mAttackObjectManager, scene.mDamageNumberDrawManager);
		int power = attack.status.magicAttackPower;
		// An area of 10 takes in every enemy present.
		attack.ability.areaOfDamage.area = 10f;
		// Puts the attack in the state in which hitCheck applies its hit.
		attack.animCounter = 36;
		attack.startCheck = true;
		attack.hitCheck(enemies);
		// With two or more enemies hit, power rises by 6 only once.
		assertEquals(power + 6, attack.status.magicAttackPower);
	}

	@Test
	public void clearingTheStageWritesItsResultsAndTheEndWindowRetriesAndEnds() {
		// Stage 1 counts as played with three stars, as the tutorial leaves it.
		StageManager.getInfo(0).isClear = true;
		StageManager.getInfo(0).score = 3;
		// 999 gold covers eight Elves at 15 each.
		info.money = 999;
		for (int row = 3; row <= 6; row++) {
			for (int column : new int[] { 0, 2 }) {
				// Builds Elves in columns 0 and 2 of rows 3 to 6; row 3, column 0 is (-1.375,
				// 0.125).
				tap(-1.375f + 0.25f * column, 0.875f - 0.25f * row);
				update(30);
				tap(-1.2f, -0.7f);
				tap(0.75f, -0.35f);
			}
		}
		assertEquals(8, TowerManager.getAllObject().size());
		// Runs until the stage ends, at most 20000 frames, then 10 more for the window.
		updateUntil(() -> scene.mGameState == SceneGameMain.STATE_GAME_END, 20000);
		update(10);
		// No enemy got through, so all 20 lives remain.
		assertEquals(20, info.life);
		assertEquals(1, game.queryInt("select isClear from stage_info_table where _id = 2"));
		assertEquals(1, game.queryInt("select clearCount from stage_info_table where _id = 2"));
		assertEquals(3, game.queryInt("select score from stage_info_table where _id = 2"));
		// Clearing stage _id 2 unlocks stage _id 3 and tower _id 3, and saves the reward gold.
		assertEquals(1, game.queryInt("select unlock from stage_info_table where _id = 3"));
		assertEquals(1, game.queryInt("select tower_unlock from tower_info_table where _id = 3"));
		assertTrue(PlayerManagement.getInfo().money > 1000);
		assertEquals(PlayerManagement.getInfo().money, game.queryInt("select money from player_info_table"));

		// The first release dismisses the tower release panel, the next skips the window's count.
		tap(0f, 0f);
		tap(0f, 0f);
		// (0.2, -0.5) is retry.
		tap(0.2f, -0.5f);
		update(2);
		assertEquals(SceneGameMain.STATE_GAME_DEFAULT, scene.mGameState);
		// Retry starts again in the default state with 50 gold.
		assertEquals(50, info.money);
		updateUntil(() -> scene.mGameState == SceneGameMain.STATE_GAME_END, 20000);
		update(10);
		tap(0f, 0f);
		// (0.7, -0.5) ends the stage, and the second clear raises clearCount to 2.
		tap(0.7f, -0.5f);
		update(2);
		assertTrue(game.scene() instanceof SceneStageSelect);
		assertEquals(2, game.queryInt("select clearCount from stage_info_table where _id = 2"));
	}

	@Test
	public void losingShowsGameOverWritesNothingAndRetryOrGiveUpWork() {
		// One life left, so the first enemy to reach the goal ends the game.
		info.life = 1;
		updateUntil(() -> scene.mGameState == SceneGameMain.STATE_GAME_OVER, 6000);
		tap(0f, 0f);
		update(200);
		assertEquals(0, game.queryInt("select isClear from stage_info_table where _id = 2"));
		// Losing writes nothing.
		assertEquals(1000, game.queryInt("select money from player_info_table"));

		// Retry reloads the same scene instance, first clearing its loaded flag.
		tap(-0.35f, -0.45f);
		assertSame(scene, game.scene());
		assertFalse(scene.isFinishLoadingProcess);
		updateUntil(() -> scene.isFinishLoadingProcess, 1000);
		assertEquals(20, info.life);

		info.life = 1;
		updateUntil(() -> scene.mGameState == SceneGameMain.STATE_GAME_OVER, 6000);
		tap(0f, 0f);
		update(200);
		// Giving up returns to stage select.
		tap(0.35f, -0.45f);
		assertTrue(game.scene() instanceof SceneStageSelect);
	}
}
