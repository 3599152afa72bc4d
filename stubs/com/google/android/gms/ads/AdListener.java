// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: no ad ever loads, so no callback is called.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdOpened() {}
	public void onAdClicked() {}
	public void onAdLeftApplication() {}
}
