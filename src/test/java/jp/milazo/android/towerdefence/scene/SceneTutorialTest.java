/*
 * Plays the tutorial stage to its end twice, using SceneDriver to step frames and tap, and reading
 * the private tutorial_state by reflection. After the first clear it checks the stored clear flag,
 * score, the unlocks and the gold. A restart from the end window must reset the game state and
 * tutorial_state to 0. After the second play, the other end button leads to stage select, and
 * clearCount has reached 2.
 */
package jp.milazo.android.towerdefence.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import jp.milazo.android.towerdefence.RunningGame;
import jp.milazo.android.towerdefence.drawingobject.tower.BaseTowerDrawingObjectAbstract;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;

@RunWith(RobolectricTestRunner.class)
public class SceneTutorialTest {

	@Test
	public void tutorialPlaysThroughToItsEndAndWritesTheClear() {
		RunningGame game = new RunningGame().showSurface();
		game.tap(-1.01f, 0.49f);
		game.tap(-0.8f, 0.33f);
		SceneDriver driver = new SceneDriver(game);
		// The two taps from the title must end on the tutorial, or this cast throws
		// ClassCastException.
		SceneTutorial tutorial = (SceneTutorial) driver.scene;

		playThrough(driver, tutorial);
		assertEquals(1, game.queryInt("select isClear from stage_info_table where _id = 1"));
		assertEquals(1, game.queryInt("select clearCount from stage_info_table where _id = 1"));
		assertEquals(3, game.queryInt("select score from stage_info_table where _id = 1"));
		assertEquals(1, game.queryInt("select unlock from stage_info_table where _id = 2"));
		assertEquals(1, game.queryInt("select tower_unlock from tower_info_table where _id = 2"));
		int gold = PlayerManagement.getInfo().money;
		// The gold must be more than the 1000 the player starts with, so the clear must have paid
		// a reward.
		assertTrue(gold > 1000);
		assertEquals(gold, game.queryInt("select money from player_info_table"));

		// This end-window button restarts the stage: the game goes back to STATE_GAME_DEFAULT and
		// the page state goes back to 0.
		driver.tap(0.2f, -0.5f);
		driver.update(2);
		assertEquals(SceneGameMain.STATE_GAME_DEFAULT, tutorial.mGameState);
		assertEquals(0, state(tutorial));
		playThrough(driver, tutorial);
		// The other end-window button leaves the stage for SceneStageSelect.
		driver.tap(0.7f, -0.5f);
		driver.update(2);
		assertTrue(game.scene() instanceof SceneStageSelect);
		assertEquals(2, game.queryInt("select clearCount from stage_info_table where _id = 1"));
		game.controller.resume();
		game.finish();
	}

	/** From the first page to the end window, whose buttons then take taps. */
	private static void playThrough(SceneDriver driver, SceneTutorial tutorial) {
		// Each page takes a tap once it has opened; the game runs between pages.
		driver.update(20);
		driver.tap(0f, 0f);
		driver.update(20);
		driver.tap(-0.625f, -0.375f);
		driver.update(30);
		driver.tap(-1.2f, -0.7f);
		driver.tap(0.75f, -0.35f);
		// The taps just before must have placed a tower on chip 63 (5 * 12 + 3), or assertNotNull
		// fails.
		BaseTowerDrawingObjectAbstract elf = tutorial.mGameMainCollisionChip.mCollisionChip.get(5 * 12 + 3).towerObject;
		assertNotNull(elf);
		// Pages 2, 4 and 6 are each given up to 20000 updates to arrive while the game runs.
		for (int page = 2; page <= 6; page += 2) {
			dismissPage(driver, tutorial, page, 20000);
		}
		driver.update(20);
		driver.tap(-0.625f, -0.375f);
		driver.update(2);
		driver.tap(-0.925f, -0.575f);
		driver.update(2);
		// The two taps above must raise the same tower to level 2.
		assertEquals(2, elf.upgradeLevel);
		dismissPage(driver, tutorial, 8, 100);

		driver.updateUntil(() -> tutorial.mGameState == SceneGameMain.STATE_GAME_END, 20000);
		driver.update(10);
		// The tower release panel, then the end window's count, then the last page.
		driver.tap(0f, 0f);
		driver.tap(0f, 0f);
		dismissPage(driver, tutorial, 10, 100);
		// State 11 is reached after the last page has been dismissed.
		driver.updateUntil(() -> state(tutorial) == 11, 100);
	}

	/** Waits for the tutorial to reach the page's state, lets the page open, and taps it away. */
	private static void dismissPage(SceneDriver driver, SceneTutorial tutorial, int page, int maximum) {
		driver.updateUntil(() -> state(tutorial) == page, maximum);
		// Twenty updates let the page finish opening, so the tap that follows dismisses it.
		driver.update(20);
		driver.tap(0f, 0f);
	}

	private static int state(SceneTutorial tutorial) {
		// getField's generic result is inferred as Integer here and unboxed to int.
		return ReflectionHelpers.getField(tutorial, "tutorial_state");
	}
}
