package jp.milazo.android.towerdefence.billing;

import android.app.Activity;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tests only: a billing helper that sells. A purchase succeeds, can be consumed once, and a SKU
 * given as left over shows up as owned in the next inventory query.
 */
public class PaidIabHelper extends IabHelper {
	private final Set<String> owned = new HashSet<String>();

	public PaidIabHelper(String... leftOver) {
		super(null, null);
		for (String sku : leftOver) {
			owned.add(sku);
		}
	}

	@Override
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		super.queryInventoryAsync(querySkuDetails, moreSkus, (result, inventory) -> {
			for (String sku : owned) {
				inventory.addPurchase(new Purchase(sku));
			}
			listener.onQueryInventoryFinished(result, inventory);
		});
	}

	@Override
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		owned.add(sku);
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "bought"), new Purchase(sku));
	}

	@Override
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean consumed = owned.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, new IabResult(consumed ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "consume"));
	}

	/** Puts this helper in place of the one the game made at start. */
	public PaidIabHelper install() {
		org.robolectric.util.ReflectionHelpers.setStaticField(AppBilingProcess.class, "mHelper", this);
		return this;
	}
}
