/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdView), which no registry
 * serves here. A real, empty view: no ad service is reached, so every load fails. Like the real
 * SDK it answers later on the main thread, to the listener set by then (the app sets it after
 * loadAd).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
	private AdSize adSize;
	private String adUnitId;
	private AdListener listener;
	private boolean destroyed;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
		this.adSize = adSize;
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
				if (!destroyed && listener != null)
				{
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	/** No event is reported afterwards. */
	public void destroy()
	{
		destroyed = true;
		removeAllViews();
	}
}
