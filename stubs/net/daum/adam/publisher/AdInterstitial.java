/*
 * Stand-in for the Daum Ad@m SDK (net.daum.adam.publisher.AdInterstitial), which no registry
 * serves: the interstitial. The ad service is not reached, so each load reports a failure to the
 * failed listener, later on the main thread as the real SDK does.
 */
package net.daum.adam.publisher;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import net.daum.adam.publisher.impl.AdError;

public class AdInterstitial
{
	private String clientId;
	private AdView.OnAdClosedListener closeListener;
	private AdView.OnAdFailedListener failListener;
	private AdView.OnAdLoadedListener loadListener;

	public AdInterstitial(Activity activity)
	{
	}

	public void setClientId(String clientId)
	{
		this.clientId = clientId;
	}

	public void setOnAdClosedListener(AdView.OnAdClosedListener listener)
	{
		this.closeListener = listener;
	}

	public void setOnAdFailedListener(AdView.OnAdFailedListener listener)
	{
		this.failListener = listener;
	}

	public void setOnAdLoadedListener(AdView.OnAdLoadedListener listener)
	{
		this.loadListener = listener;
	}

	/** Loads and shows the interstitial. */
	public void loadAd()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				if (failListener != null)
				{
					failListener.OnAdFailed(AdError.NO_AD, "No ad for client id " + clientId);
				}
			}
		});
	}
}
