/*
 * Stand-in for the reward-ad SDK's description of one offer.
 */
package net.metaps.sdk;

public class Offer {
	private final String appName;

	public Offer(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}
}
