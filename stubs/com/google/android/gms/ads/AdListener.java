// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: no ad ever loads; an interstitial
// reports its failure to load, and no other callback is called.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
	public void onAdFailedToLoad(int errorCode) {}
	public void onAdOpened() {}
	public void onAdClicked() {}
	public void onAdLeftApplication() {}
}
