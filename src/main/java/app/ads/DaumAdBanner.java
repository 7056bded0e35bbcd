/*
 * Wraps one banner AdView from the ad SDK. The view is built either bare or with RelativeLayout
 * params and handed out through getAdView, so the caller adds it to a layout and later calls
 * destroy.
 */
package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.AdView.OnAdClickedListener;

public class DaumAdBanner {
	AdView adView;
	
	
	public DaumAdBanner(Context context, OnAdClickedListener listener) {
		initBanner(context, listener);
	}
	
	/**
	 * Places the banner below the view whose id is aboveViewId, centered horizontally, with margin
	 * used as a top margin in pixels.
	 */
	public DaumAdBanner(Context context, OnAdClickedListener listener, int aboveViewId, int margin) {
		initPositionedBanner(context, listener, aboveViewId, margin);
	}
	
	private void initBanner(Context context, OnAdClickedListener listener) {
		adView = new AdView(context);
		adView.setClientId("YOUR_ADAM_CLIENT_ID");
		adView.setOnAdClickedListener(listener);
	}
	private void initPositionedBanner(Context context, OnAdClickedListener listener, int aboveViewId, int margin) {
		adView = new AdView(context);
		adView.setClientId("YOUR_ADAM_CLIENT_ID");
		adView.setOnAdClickedListener(listener);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, aboveViewId);
		params.setMargins(0, margin, 0, 0);

		adView.setLayoutParams(params);
		
	}
	
	
	public void destroy() {
		if( adView != null ) {
			adView.destroy();
		}
	}
	/**
	 * Returns the same view on each call; neither constructor adds it to a parent, so the caller
	 * must attach it.
	 */
	public AdView getAdView() {return adView;}
}
