package com.DrameZa.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.DrameZaPlus.R;
import com.google.android.gms.ads.AdListener;

final class BannerFallbackListener extends AdListener
{
	final RelativeLayout layout;
	final Context context;
	final AdBanner banner;

	BannerFallbackListener(RelativeLayout layout, Context context, AdBanner banner)
	{
		this.layout = layout;
		this.context = context;
		this.banner = banner;
	}

	// Replaces the failed Google banner with a Daum banner
	@Override
	public void onAdFailedToLoad(int err)
	{
		// This clears every child of the layout, not only the Google banner.
		layout.removeAllViews();
		int margin = (int) context.getResources().getDimension(R.dimen.Advertise_AD_Padding);
		
		// Any earlier daumBanner is replaced. The padding dimension in pixels becomes the top margin,
		// and R.id.ADDialog_spin the view the banner sits below.
		banner.loadDaumBannerSized(context, AdBanner.createDefaultClickListener(), R.id.ADDialog_spin, margin);
		
		layout.addView(banner.getDaumView());
	}
}
