// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: the interstitial never fills, so
// isLoaded() and isLoading() stay false, show() shows nothing, and each loadAd reports a failure to
// load to the listener on the main looper, as the SDK does when it has no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		final AdListener failed = listener;
		if (failed != null) {
			new Handler(Looper.getMainLooper()).post(() -> failed.onAdFailedToLoad(3));
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public boolean isLoading() {
		return false;
	}

	public void show() {}
}
