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
	 * a() and b() run the callback with no null check, so showAd must have set it first.
	 */
	@Override
	public void a()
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
	public void b()
	{
		manager.callback.run();
	}

	@Override
	public void c()
	{
		DebugHelper.logDebug("Google Ads", "광고가 로딩됨");
	}

}
