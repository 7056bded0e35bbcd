package com.DrameZa.ads;

import com.DrameZa.util.DebugHelper;

import net.daum.adam.publisher.y;

class AdErrorListener implements y
{
	final AdManager manager;
	
	AdErrorListener(AdManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void a(net.daum.adam.publisher.impl.c_2 impl, String msg)
	{
		DebugHelper.logError(AdManager.TAG, msg);
		// A Daum error still runs the pending action, so it is not blocked by a failed ad.
		if (manager.callback != null)
		{
			manager.callback.run();
		}
	}
}
