/*
 * Robolectric tests that open the shop by tapping the running game and then buy gold packs or
 * press the free-gold buttons. The setup reads the scene's private accounting window so each
 * purchase can check that the window opens and closes. Gold is checked in player_info_table
 * through SQL, and at the end also through PlayerManagement. Billing answers unpaid until
 * PaidIabHelper is installed, and the offer wall is checked only through the "metaps" log tag.
 */
package jp.milazo.android.towerdefence.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import jp.milazo.android.towerdefence.RunningGame;
import jp.milazo.android.towerdefence.billing.PaidIabHelper;
import jp.milazo.android.towerdefence.drawingobject.AccountingWindow;
import jp.milazo.android.towerdefence.playerinfo.PlayerManagement;

/** The shop's gold packs and free gold, tapped on the running game. */
@RunWith(RobolectricTestRunner.class)
public class SceneShopTest {
	private RunningGame game;
	private AccountingWindow window;

	@Before
	public void openShop() {
		game = new RunningGame().showSurface();
		game.tap(0.025f, -0.854f);
		// The scene reached by the tap above must hold a field named mAccountingWindow, or
		// getField throws and every test fails in setup.
		window = ReflectionHelpers.getField(game.scene(), "mAccountingWindow");
	}

	@After
	public void finish() {
		game.finish();
	}

	/**
	 * The first tap opens the window. The second tap is a pack, and the window must close after it
	 * whether or not the pack was paid.
	 */
	private void buy(float x, float y) {
		game.tap(-0.65f, 0f);
		assertTrue(window.isActive);
		game.tap(x, y);
		assertFalse(window.isActive);
	}

	@Test
	public void goldPacksAddNothingUnpaidAndTheirGoldOncePaid() {
		buy(-0.5f, 0.3f);
		assertEquals(1000, game.queryInt("select money from player_info_table"));
		game.tap(-0.65f, 0f);
		// A tap at (0.7, -0.3) closes the window as well, and the money is not checked after it.
		game.tap(0.7f, -0.3f);
		assertFalse(window.isActive);

		new PaidIabHelper().install();
		// Paid packs add up as 1000 + 3000 = 4000, then + 18000 = 22000, then + 70000 = 92000.
		buy(-0.5f, 0.3f);
		assertEquals(4000, game.queryInt("select money from player_info_table"));
		buy(0.5f, 0.3f);
		assertEquals(22000, game.queryInt("select money from player_info_table"));
		buy(-0.5f, -0.3f);
		assertEquals(92000, game.queryInt("select money from player_info_table"));
		// The in-memory player info must agree with the stored row.
		assertEquals(92000, PlayerManagement.getInfo().money);
	}

	@Test
	public void freeGoldButtonsAskForTheOfferWallWithTheUserId() {
		// The expected text matches launchOfferWall's log line exactly, so each match counts one
		// offer-wall launch.
		String wall = "no ad network here: no offer wall for user " + PlayerManagement.getInfo().userid;
		game.tap(0.65f, 0f);
		game.run(200);
		assertEquals(1, ShadowLog.getLogsForTag("metaps").stream().filter(log -> log.msg.equals(wall)).count());
		game.tap(0.898f, -0.854f);
		// A count of 2 shows that the second button launched the wall once more, not twice.
		assertEquals(2, ShadowLog.getLogsForTag("metaps").stream().filter(log -> log.msg.equals(wall)).count());
	}
}
