/*
 * Sets the AdManager's fullAdLoaded flag to true, after logging, once the Daum interstitial
 * reports that it has loaded.
 */
package com.DrameZa.ads;

import com.DrameZa.util.DebugHelper;

import net.daum.adam.publisher.AdView.OnAdLoadedListener;

class AdPreloadListener implements OnAdLoadedListener{

	final AdManager manager;
	
	AdPreloadListener(AdManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void OnAdLoaded()
	{
		DebugHelper.logInfo(AdManager.TAG, "다음 전면 광고가 로딩됨");
		manager.fullAdLoaded = true;
	}
}
