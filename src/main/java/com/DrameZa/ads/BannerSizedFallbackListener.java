package com.DrameZa.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.DrameZaPlus.R;
import com.google.android.gms.ads.AdListener;

final class BannerSizedFallbackListener extends AdListener
{
	final RelativeLayout layout;
	final Context context;
	final AdBanner banner;

	BannerSizedFallbackListener(RelativeLayout layout, Context context, AdBanner banner)
	{
		this.layout = layout;
		this.context = context;
		this.banner = banner;
	}

	// Replaces the failed Google banner with a Daum banner
	@Override
	public void onAdFailedToLoad(int err)
	{
		// Every child view is removed, including any the caller added, not just the Google banner.
		layout.removeAllViews();
		int margin = (int) context.getResources().getDimension(R.dimen.Advertise_AD_Padding);
		
		// This overwrites any earlier daumBanner. The view sits below R.id.ADDialog_spin, with the
		// padding dimension, in pixels, as its top margin.
		banner.loadDaumBannerSized(context, AdBanner.createDefaultClickListener(), R.id.ADDialog_spin, margin);
		
		layout.addView(banner.getDaumView());
	}
}
