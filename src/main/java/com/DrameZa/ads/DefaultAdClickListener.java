/*
 * Click listener for Daum banners that only logs the click under AdBanner's tag.
 */
package com.DrameZa.ads;

import com.DrameZa.util.DebugHelper;

import net.daum.adam.publisher.AdView.OnAdClickedListener;

final class DefaultAdClickListener implements OnAdClickedListener
{
	@Override
	public void OnAdClicked()
	{
		DebugHelper.logDebug(AdBanner.TAG, "광고 클릭");
	}
}
