package com.DrameZa.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.DrameZaPlus.R;
import com.google.android.gms.ads.AdListener;

final class BannerDefaultFallbackListener extends AdListener
{
	final RelativeLayout layout;
	final Context context;
	final AdBanner banner;

	BannerDefaultFallbackListener(RelativeLayout layout, Context context, AdBanner banner)
	{
		this.layout = layout;
		this.context = context;
		this.banner = banner;
	}

	// Replaces the failed Google banner with a Daum banner
	@Override
	public void onAdFailedToLoad(int err)
	{
		// The layout is emptied completely before the Daum banner is added, so sibling views are
		// lost.
		layout.removeAllViews();
		int margin = (int) context.getResources().getDimension(R.dimen.Advertise_AD_Padding);
		
		// daumBanner is replaced. The padding dimension in pixels is passed as the top margin, and
		// R.id.ADDialog_spin as the view the banner sits below.
		banner.loadDaumBannerSized(context, AdBanner.createDefaultClickListener(), R.id.ADDialog_spin, margin);
		
		layout.addView(banner.getDaumView());
	}
}
