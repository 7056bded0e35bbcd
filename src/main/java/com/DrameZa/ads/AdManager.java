package com.DrameZa.ads;

import android.app.Activity;

import app.ads.GoogleAdBanner;
import com.DrameZa.Activitys.Image.presenter.ActionCallback;
import com.DrameZa.util.DebugHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import net.daum.adam.publisher.AdInterstitial;
import net.daum.adam.publisher.AdView.OnAdClosedListener;

/**
 * Process-wide singleton for one Activity at a time. A getInstance call from another Activity
 * replaces it with one built on that Activity and unit id; calls from the same Activity keep it.
 */
public class AdManager
{
	protected static final String TAG = AdManager.class.getSimpleName();
	private Activity activity;
	private final String unitId;

	private static AdManager instance;
	private InterstitialAd googleInterstitial = null;
	private AdInterstitial daumInterstitial;
	ActionCallback callback;
	boolean googleFailed;
	boolean fullAdLoaded = false;

	public static AdManager getInstance(Activity activity, String unitId)
	{
		if (instance == null || instance.activity != activity)
		{
			instance = new AdManager(activity, unitId);
		}

		return instance;
	}

	private AdManager(Activity activity, String unitId)
	{
		this.activity = activity;
		this.unitId = unitId;
		googleFailed = false;
		initAds();
	}

	private void initDaumAd(Activity activity)
	{
		daumInterstitial = new AdInterstitial(activity);
		
		daumInterstitial.setClientId("YOUR_ADAM_INTERSTITIAL_ID");
		daumInterstitial.setOnAdClosedListener(createDaumListener());
		
		daumInterstitial.setOnAdFailedListener(new AdErrorListener(this));
		daumInterstitial.setOnAdLoadedListener(new AdPreloadListener(this));
	}

	private void initGoogleAd(Activity activity)
	{
		googleInterstitial = new InterstitialAd(activity);
		googleInterstitial.setAdUnitId(unitId);
		googleInterstitial.setAdListener(createGoogleListener());
		googleInterstitial.loadAd(GoogleAdBanner.createAdRequest());
	}

	/**
	 * Builds new Google and Daum objects on every call. This lets reload() restore both after
	 * destroy().
	 */
	private void initAds()
	{
		initGoogleAd(activity);
		initDaumAd(activity);
	}

	private OnAdClosedListener createDaumListener()
	{
		return new AdCloseListener(this);
	}

	private AdListener createGoogleListener()
	{
		return new GoogleAdListener(this);
	}
	
	public void onStart()
	{

	}

	// Shows the Google interstitial when it is ready, otherwise falls back to the Daum one
	public void showAd(ActionCallback callback)
	{
		// Replaces any earlier callback; the listeners run whichever was stored last.
		this.callback = callback;

		if (googleInterstitial == null)
		{
			// After destroy(), the action runs at once with no ad until reload().
			callback.run();
		} else
		{
			// Google is used only when isLoaded() is true and no load failure was seen. googleFailed is
			// cleared only in the constructor, so one failure sends every later call to Daum.
			if (googleInterstitial.isLoaded())
			{
				if (googleFailed == false)
				{
					googleInterstitial.show();
				} else
				{
					showDaumAd();
				}
			} else
			{
				showDaumAd();
			}
		}
	}
	
	public void onPause()
	{

	}
	
	protected void showDaumAd()
	{
		DebugHelper.logDebug(TAG, "다음 광고 로딩");
		daumInterstitial.loadAd();
	}

	public void destroy()
	{
		daumInterstitial = null;

		googleInterstitial = null;
	}
	
	public void reload()
	{
		initAds();
	}
}
