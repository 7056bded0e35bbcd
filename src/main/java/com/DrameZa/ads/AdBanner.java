/*
 * Builds ad banners and attaches them to a RelativeLayout. Each static attach method creates an
 * instance through the private constructor, loads a Google banner with a fallback listener, then
 * adds the Google view to the layout. The listener receives this same AdBanner, so when the Google
 * ad fails to load it can clear the layout and put in a Daum banner through loadDaumBannerSized.
 * attachDaumBanner skips Google and shows a Daum banner directly. destroy releases whichever
 * banners exist.
 */
package com.DrameZa.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ads.DaumAdBanner;
import app.ads.GoogleAdBanner;
import com.DrameZaPlus.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import net.daum.adam.publisher.AdView.OnAdClickedListener;

public class AdBanner
{
	/**
	 * Shared with DefaultAdClickListener, which logs clicks under this tag.
	 */
	protected static final String TAG = AdBanner.class.getSimpleName();
	private GoogleAdBanner googleBanner;
	private DaumAdBanner daumBanner;

	/**
	 * Instances come only from the static attach methods, which set up the banners.
	 */
	private AdBanner() {}

	/**
	 * Full width and wrap-content height, pinned to the bottom of the parent RelativeLayout.
	 */
	public static RelativeLayout.LayoutParams createBottomParams()
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		return params;
	}

	/**
	 * Uses a fixed AdSize.BANNER; a Google failure swaps in a Daum banner.
	 */
	public static AdBanner attachBanner(Context context, RelativeLayout layout)
	{
		AdBanner banner = new AdBanner();
		
		// The fallback listener holds this same instance, so a later load failure can swap a Daum
		// banner into it. googleBanner must be set here before getGoogleView runs on the next
		// line.
		banner.loadGoogleBannerSized(context, context.getString(R.string.Ads_GoogleAdmobId),  new BannerDefaultFallbackListener(layout, context, banner), AdSize.BANNER);
		
		layout.addView(banner.getGoogleView());
		return banner;
	}

	/**
	 * Uses the GoogleAdBanner constructor without an AdSize and lays the Google banner out with
	 * params; a Google failure swaps in a Daum banner.
	 */
	public static AdBanner attachBannerWithParams(Context context, RelativeLayout layout, RelativeLayout.LayoutParams params)
	{
		AdBanner banner = new AdBanner();
		
		banner.loadGoogleBanner(context, context.getString(R.string.Ads_GoogleAdmobId),  new BannerFallbackListener(layout, context, banner));
		
		layout.addView(banner.getGoogleView(), params);
		return banner;
	}
	
	/**
	 * The banner size and the Google banner's layout params come from the caller; a Google failure
	 * swaps in a Daum banner.
	 */
	public static AdBanner attachBannerWithSize(Context context, RelativeLayout layout, RelativeLayout.LayoutParams params, AdSize bannerSize)
	{
		AdBanner banner = new AdBanner();
		banner.loadGoogleBannerSized(context, context.getString(R.string.Ads_GoogleAdmobId), new BannerSizedFallbackListener(layout, context, banner), bannerSize);
		layout.addView(banner.getGoogleView(), params);
		return banner;
	}

	private void loadGoogleBanner(Context context, String unitId, AdListener listener)
	{
		googleBanner = new GoogleAdBanner(context, unitId, listener);
	}
	
	private void loadGoogleBannerSized(Context context, String unitId, AdListener listener, AdSize bannerSize)
	{
		googleBanner = new GoogleAdBanner(context, unitId, listener, bannerSize);
	}
	
	private void loadDaumBanner(Context context, OnAdClickedListener listener)
	{
		daumBanner = new DaumAdBanner(context, listener);
	}
	
	/**
	 * Protected so the fallback listeners in this package can install the Daum banner after a
	 * Google failure.
	 */
	protected void loadDaumBannerSized(Context context, OnAdClickedListener listener, int aboveViewId, int margin)
	{
		daumBanner = new DaumAdBanner(context, listener, aboveViewId, margin);
	}

	public static AdBanner attachDaumBanner(Context context,
			RelativeLayout layout, RelativeLayout.LayoutParams param)
	{
		AdBanner banner = new AdBanner();
		
		banner.loadDaumBanner(context, createDefaultClickListener());
		
		net.daum.adam.publisher.AdView daumAdView = banner.getDaumView();
		daumAdView.setLayoutParams(param);
		layout.addView(daumAdView);
		
		return banner;
	}
	
	protected static OnAdClickedListener createDefaultClickListener()
	{
		return new DefaultAdClickListener();
	}

	/**
	 * daumBanner starts null, so this works only after attachDaumBanner or a fallback listener has
	 * loaded one.
	 */
	public net.daum.adam.publisher.AdView getDaumView()
	{
		return daumBanner.getAdView();
	}

	public com.google.android.gms.ads.AdView getGoogleView()
	{
		return googleBanner.getAdView();
	}

	/**
	 * Either banner may never have been created, hence the null checks.
	 */
	public void destroy()
	{
		if (googleBanner != null)
		{
			googleBanner.destroy();
		}

		if (daumBanner != null)
		{
			daumBanner.destroy();
		}
	}
}
