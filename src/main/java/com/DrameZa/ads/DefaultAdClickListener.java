package com.DrameZa.ads;

import com.DrameZa.util.DebugHelper;

import net.daum.adam.publisher.w;

/**
 * Only logs the click; the banner stays and no action runs.
 */
final class DefaultAdClickListener implements w
{
	@Override
	public void a()
	{
		DebugHelper.logDebug(AdBanner.TAG, "광고 클릭");
	}
}
