/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.InterstitialAd), which no
 * registry serves here. No ad service is reached: a load fails (reported later on the main
 * thread, as the real SDK does), isLoaded stays false and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd
{
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				if (listener != null)
				{
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	/** No load ever succeeds here. */
	public boolean isLoaded()
	{
		return false;
	}

	/** With no loaded ad there is nothing to show. */
	public void show()
	{
		Log.w("InterstitialAd", "The interstitial has not loaded yet: " + adUnitId);
	}
}
