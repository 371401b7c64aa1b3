/*
 * Stand-in for the reward-ad SDK's callback for rewards.
 */
package net.metaps.sdk;

public interface Receiver {
	boolean retrieve(int currencyAmount, Offer offer);

	boolean finalizeOnError(Offer offer);
}
