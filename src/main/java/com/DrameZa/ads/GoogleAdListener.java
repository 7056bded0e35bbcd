package com.DrameZa.ads;

import com.DrameZa.util.DebugHelper;
import com.google.android.gms.ads.AdListener;

class GoogleAdListener extends AdListener
{
	final AdManager manager;

	GoogleAdListener(AdManager manager)
	{
		this.manager = manager;
	}

	/**
	 * onAdClosed and onAdLeftApplication run the callback with no null check, so showAd must have set it first.
	 */
	@Override
	public void onAdClosed()
	{
		manager.callback.run();
	}

	@Override
	public void onAdFailedToLoad(int error)
	{
		DebugHelper.logDebug("Google AdListener", "Error code : " + error);
		// Sends every later showAd to Daum.
		manager.googleFailed = true;
	}

	@Override
	public void onAdLeftApplication()
	{
		manager.callback.run();
	}

	@Override
	public void onAdLoaded()
	{
		DebugHelper.logDebug("Google Ads", "광고가 로딩됨");
	}

}
