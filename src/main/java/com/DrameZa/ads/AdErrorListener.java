/*
 * When the Daum interstitial fails to load, this logs the library's message and runs the
 * AdManager's pending callback if one is set. The caller then carries on without an ad.
 */
package com.DrameZa.ads;

import com.DrameZa.util.DebugHelper;

import net.daum.adam.publisher.AdView.OnAdFailedListener;
import net.daum.adam.publisher.impl.AdError;

class AdErrorListener implements OnAdFailedListener
{
	final AdManager manager;
	
	AdErrorListener(AdManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void OnAdFailed(AdError error, String msg)
	{
		DebugHelper.logError(AdManager.TAG, msg);
		if (manager.callback != null)
		{
			manager.callback.run();
		}
	}
}
