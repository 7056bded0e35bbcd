package com.DrameZa.ads;

import android.app.Activity;

import app.ads.GoogleAdBanner;
import com.DrameZa.Activitys.Image.presenter.ActionCallback;
import com.DrameZa.util.DebugHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import net.daum.adam.publisher.x;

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
	private net.daum.adam.publisher.b_2 daumAdView;
	ActionCallback callback;
	boolean googleFailed;
	boolean fullAdLoaded = false;

	public static AdManager getInstance(Activity activity, String formalId)
	{
		if (instance == null || instance.activity != activity)
		{
			instance = new AdManager(activity, formalId);
		}

		return instance;
	}

	private AdManager(Activity activity, String formalId)
	{
		this.activity = activity;
		this.unitId = formalId;
		googleFailed = false;
		initAds();
	}

	private void initDaumAd(Activity activity)
	{
		daumAdView = new net.daum.adam.publisher.b_2(activity);
		
		daumAdView.a("YOUR_ADAM_INTERSTITIAL_ID");
		daumAdView.a(createDaumListener());
		
		daumAdView.a(new AdErrorListener(this));
		daumAdView.a(new AdPreloadListener(this));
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

	private x createDaumListener()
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
		daumAdView.b();
	}

	public void destroy()
	{
		daumAdView = null;

		googleInterstitial = null;
	}
	
	public void reload()
	{
		initAds();
	}
}
