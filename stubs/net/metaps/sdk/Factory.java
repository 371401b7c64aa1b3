/*
 * Stand-in for the reward-ad SDK. No ad network is reachable here: it shows no offer wall and
 * reports no reward to the Receiver, and says so in the log.
 */
package net.metaps.sdk;

import android.app.Activity;
import android.util.Log;

public class Factory {
	private static final String TAG = "metaps";

	public static void initialize(Activity activity, Receiver receiver, String publisherId, String publisherPassword, String mediaId, int mode) {
		Log.i(TAG, "no ad network here: offer wall and rewards are off");
	}

	public static void runInstallReport() {
		Log.i(TAG, "no ad network here: no install report sent");
	}

	public static void launchOfferWall(Activity activity, String userId, String scenario) {
		Log.i(TAG, "no ad network here: no offer wall for user " + userId);
	}
}
