/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdListener). The ad events
 * the app overrides; this stand-in only ever reports onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener
{
	/** The ad was closed. */
	public void onAdClosed() {}

	/** The user left the app through the ad. */
	public void onAdLeftApplication() {}

	/** An ad was loaded. */
	public void onAdLoaded() {}

	public void onAdFailedToLoad(int errorCode) {}
}
