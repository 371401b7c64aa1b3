package jp.milazo.android.towerdefence;

import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Starts the game as Android would and does the device's part, nothing more. Not a test: plain
 * `mvn test` leaves it out; the README's start command names it.
 * <p>
 * System properties: {@code size} (WIDTHxHEIGHT, default 1200x800), {@code taps} (game points
 * "x,y;x,y", or pixels with a leading "px:"), {@code pause} (milliseconds between taps, default
 * 1500), {@code back} (true presses BACK at the end) and {@code seconds} (how long the game runs
 * after the last tap, default 3).
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void launch() {
		ShadowLog.stream = System.out;
		String[] size = System.getProperty("size", "1200x800").split("x");
		RunningGame game = new RunningGame(Integer.parseInt(size[0]), Integer.parseInt(size[1])).showSurface();
		long pause = Long.parseLong(System.getProperty("pause", "1500"));
		int toasts = printToasts(0);
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (tap.isBlank()) {
				continue;
			}
			boolean pixels = tap.startsWith("px:");
			String[] point = tap.replace("px:", "").split(",");
			float x = Float.parseFloat(point[0].trim());
			float y = Float.parseFloat(point[1].trim());
			System.out.println("[launcher] tap " + tap.trim());
			if (pixels) {
				game.tapPixel(x, y);
			} else {
				game.tap(x, y);
			}
			game.run(pause);
			toasts = printToasts(toasts);
		}
		game.run(Long.parseLong(System.getProperty("seconds", "3")) * 1000);
		toasts = printToasts(toasts);
		if (Boolean.getBoolean("back")) {
			System.out.println("[launcher] BACK");
			game.pressBack();
			System.out.println("[launcher] finishing: " + game.activity.isFinishing());
		}
		printToasts(toasts);
	}

	private static int printToasts(int shown) {
		List<Toast> all = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (int i = shown; i < all.size(); i++) {
			System.out.println("[toast] " + ReflectionHelpers.getField(Shadow.extract(all.get(i)), "text"));
		}
		return all.size();
	}
}
