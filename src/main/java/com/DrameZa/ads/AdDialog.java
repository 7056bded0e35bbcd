/*
 * A non-cancelable dialog showing a Google banner next to a Daum ad view from its layout, with a
 * button to close it. onCreate sets the fullscreen and no-title flags, inflates the layout, sizes
 * the window, then builds the views. Small listener classes route the Google close, the Daum click
 * and the button press back to onAdClosed or closeDialog. onAdClosed sets the receiver interval to
 * 60 and marks closeRequested, so closeDialog also reports completion through the callback. A
 * plain button close destroys both ad views and dismisses without calling it.
 */
package com.DrameZa.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.DrameZa.Activitys.Image.utils.GlobalBroadCastReceiver;
import com.DrameZa.util.DebugHelper;
import com.DrameZaPlus.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.GoogleAdBanner;
import net.daum.adam.publisher.AdView.OnAdClickedListener;

public class AdDialog extends Dialog
{
	final static String TAG = AdDialog.class.getSimpleName();
	
	private AdView googleAdView;
	private net.daum.adam.publisher.AdView daumAdView;
	/**
	 * Set only by onAdClosed, and decides whether closeDialog notifies the callback.
	 */
	private	boolean closeRequested;
	
	Context context;
	GlobalBroadCastReceiver receiver;
	int index;
	
	private AdFinishedCallback callback;
	
	
	public AdDialog(Context context, int theme, GlobalBroadCastReceiver receiver, int index, AdFinishedCallback callback)
	{
		super(context,theme);
		this.callback = callback;
		init(context, receiver, index);
	}

	private void init(Context context, GlobalBroadCastReceiver receiver, int index)
	{
		this.context = context;
		this.receiver = receiver;
		this.index = index;
	}

	/**
	 * Width is the full display width in pixels, read from the Activity's display metrics, so
	 * context must be an Activity or the cast throws. Height comes from a dimension resource.
	 */
	private boolean setDialogSize()
	{
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
        
		int width = dm.widthPixels;
		int height = (int)context.getResources().getDimension(R.dimen.ADDialog_Size_Height);
		
		DebugHelper.logDebug(TAG, width + " : " + height);
		getWindow().setLayout(width, height);
		
		return false;
	}
	
	private void initViews()
	{
		// Must run before addView below, because googleAdView stays null until loadAds assigns it.
		loadAds();
		
		((RelativeLayout)findViewById(R.id.ADDialog_mainLayout)).addView(googleAdView);
		
		((Button) findViewById(R.id.ADDialog_Button)).setOnClickListener(new AdDialogButtonListener(this));
	}

	
	private void loadAds()
	{
		int margin = (int) context.getResources().getDimension(R.dimen.Advertise_AD_Padding);
		// The Google view is built with the padding dimension in pixels as its margin and the Daum
		// view's id as its anchor.
		googleAdView = GoogleAdBanner.createBottomAdView(context, context.getString(R.string.Ads_GoogleAdmobId), getAdSize(), createAdListener(), margin, R.id.AdDialog_Adaum);
		// findViewById finds this view only because onCreate calls setContentView before
		// initViews.
		daumAdView = (net.daum.adam.publisher.AdView) findViewById(R.id.AdDialog_Adaum);
		daumAdView.setOnAdClickedListener(createDaumClickListener());
		daumAdView.setClientId("YOUR_ADAM_CLIENT_ID");
	}
	
	private AdListener createAdListener()
	{
		return new AdDialogAdListener(this);
	}
	
	private AdSize getAdSize()
	{
		// AD_Size must parse as an integer or this throws NumberFormatException. 0 maps to BANNER, 1
		// to LARGE_BANNER, 2 to FULL_BANNER, and anything else stays BANNER.
		int adSize = Integer.parseInt(context.getString(R.string.AD_Size));
		
		DebugHelper.logError(TAG, "사이즈 : " + adSize);
		
		AdSize result = AdSize.BANNER;
		switch (adSize) {
		case 0:
			result = AdSize.BANNER;
			break;
		case 1:
			result = AdSize.LARGE_BANNER;
			break;
		case 2:
			result = AdSize.FULL_BANNER;
			break;

		default:
			break;
		}
		
		return result;
	}
	
	private OnAdClickedListener createDaumClickListener()
	{
		return new AdDialogClickListener(this);
	}
	
	final void onAdClosed()
	{
		receiver.setInterval(60);
		closeRequested = true;
		closeDialog();
	}
	
	final void closeDialog()
	{
		// True only when an ad close or click led here, so the button path skips the callback.
		if(closeRequested){
			callback.onAdFinished();
		}
		
		if(googleAdView != null){
			googleAdView.destroy();
		}
		
		if(daumAdView != null){
			daumAdView.destroy();
		}
		
		dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layout_ad_dialog);
		setDialogSize();
		this.setCancelable(false);
		initViews();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
