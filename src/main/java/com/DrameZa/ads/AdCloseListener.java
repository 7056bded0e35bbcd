/*
 * When the Daum interstitial is closed, this logs the event and then runs the AdManager's pending
 * callback, if showAd set one.
 */
package com.DrameZa.ads;

import com.DrameZa.util.DebugHelper;

import net.daum.adam.publisher.AdView.OnAdClosedListener;

class AdCloseListener implements OnAdClosedListener
{
	final AdManager manager;
	
	AdCloseListener(AdManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void OnAdClosed()
	{
		DebugHelper.logInfo(AdManager.TAG, "전면 광고가 꺼짐");
		if (manager.callback != null)
		{
			manager.callback.run();
		}
	}
}
