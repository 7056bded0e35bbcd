/*
 * Stand-in for the Daum Ad@m SDK (net.daum.adam.publisher.AdView), which no registry serves. A
 * real, empty view (also inflated from XML): the ad service is not reached, so no ad is ever
 * shown and no click happens. The SDK's ad listeners are nested here, as in the SDK.
 */
package net.daum.adam.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.daum.adam.publisher.impl.AdError;

public class AdView extends FrameLayout
{
	/** The ad was clicked. */
	public interface OnAdClickedListener
	{
		void OnAdClicked();
	}

	/** The interstitial was closed. */
	public interface OnAdClosedListener
	{
		void OnAdClosed();
	}

	/** The ad failed, given the error and its message. */
	public interface OnAdFailedListener
	{
		void OnAdFailed(AdError error, String message);
	}

	/** An ad was loaded. */
	public interface OnAdLoadedListener
	{
		void OnAdLoaded();
	}

	private String clientId;
	private OnAdClickedListener clickListener;

	public AdView(Context context)
	{
		super(context);
	}

	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setClientId(String clientId)
	{
		this.clientId = clientId;
	}

	public void setOnAdClickedListener(OnAdClickedListener listener)
	{
		this.clickListener = listener;
	}

	public void destroy()
	{
		clickListener = null;
		removeAllViews();
	}
}
