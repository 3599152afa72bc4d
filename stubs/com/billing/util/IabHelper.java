// Stand-in for Google Play in-app billing, which is not rebuilt here. It answers unpaid: setup and the
// inventory query succeed, the inventory owns nothing, every purchase flow fails with no purchase, and no
// activity result is handled. Listeners are called on the main looper, after the caller returns.
// Only a test's own call to ownForTest makes later inventories hold a purchase.
package com.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	static Purchase ownedForTest;
	final Handler handler = new Handler(Looper.getMainLooper());

	public IabHelper(Context context, String base64PublicKey) {}

	public static void ownForTest(Purchase purchase) {
		ownedForTest = purchase;
	}

	public void enableDebugLogging(boolean enable) {}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(() -> listener.onIabSetupFinished(new IabResult(0, "Setup successful.")));
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory();
		if (ownedForTest != null) inventory.purchases.put(ownedForTest.getSku(), ownedForTest);
		handler.post(() -> listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		handler.post(() -> listener.onIabPurchaseFinished(new IabResult(3, "Billing unavailable: nothing was bought."), null));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
