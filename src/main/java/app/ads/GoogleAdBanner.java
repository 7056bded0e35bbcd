/*
 * Builds banner AdViews for the mobile ads SDK: static factories make standalone views, while each
 * constructor keeps one in adView for getAdView and destroy. Most paths set the unit id and size,
 * start loading with a default AdRequest, make the view visible and attach RelativeLayout params.
 * createAdView alone skips loading and layout, so its caller pairs it with createAdRequest and
 * loadAd.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GoogleAdBanner {
	
	private AdView adView;
	
	
	public GoogleAdBanner(Context context, String unitId, AdListener listener) {
		loadBanner(context, unitId, listener);
	}

	public GoogleAdBanner(Context context, String unitId, AdListener listener, AdSize size) {
		loadSizedBanner(context, unitId, listener, size);
	}
	
	/**
	 * Uses SMART_BANNER, which sizes to the screen width, and leaves loading, listener and layout
	 * to the caller.
	 */
	public static AdView createAdView(Context context, String unitId) {
		AdView adView = new AdView(context);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId( unitId  );
		return adView;
	}
	public static AdView createSizedAdView(Context context, String unitId, AdSize size, AdListener listener) {
		AdView adView = new AdView(context);
		adView.setAdSize(size);
		adView.setAdUnitId( unitId  );

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView.setVisibility(View.VISIBLE);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Centering on both axes puts the banner in the middle of the parent RelativeLayout rather
		// than at an edge.
		params.addRule(RelativeLayout.CENTER_VERTICAL);

		adView.setLayoutParams(params);
		adView.setAdListener(listener);
		return adView;
	}
	public static AdView createBottomAdView(Context context, String unitId, AdSize size, AdListener listener, int margin, int bottomViewId) {

		AdView adView = new AdView(context);
		adView.setAdSize(size);
		adView.setAdUnitId( unitId  );

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		adView.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// This bottom margin, in pixels, keeps a gap between the banner and the view it sits
		// above.
		params.bottomMargin = margin;

		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// ABOVE anchors the banner's bottom edge to the top of bottomViewId, which must be a
		// sibling in the same RelativeLayout.
		params.addRule(RelativeLayout.ABOVE, bottomViewId);

		adView.setLayoutParams(params);
		adView.setAdListener(listener);
		return adView;
	}
	public static AdRequest createAdRequest() {
		return new AdRequest.Builder().build();
	}
	/**
	 * Runs the same steps as createSizedAdView with SMART_BANNER size, but keeps the view in the
	 * field.
	 */
	private void loadBanner(Context context, String unitId, AdListener listener) {
		adView = createAdView(context, unitId);
	    AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		adView.setVisibility(View.VISIBLE);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);

		adView.setLayoutParams(params);
		adView.setAdListener(listener);
		
	}
	private void loadSizedBanner(Context context, String unitId, AdListener listener, AdSize adSize) {
		adView = createSizedAdView(context, unitId,adSize, listener);
	}
	
	public void destroy() {
		if( adView != null ) {
			adView.destroy();
		}
	}
	public AdView getAdView() {return adView;}
}
