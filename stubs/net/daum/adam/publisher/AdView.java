/*
 * Stand-in for the Daum Ad@m SDK (net.daum.adam.publisher.AdView), which no registry serves. A
 * real, empty view (also inflated from XML): the ad service is not reached, so no ad is ever
 * shown and no click happens.
 */
package net.daum.adam.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
	private String clientId;
	private w clickListener;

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

	public void setOnAdClickedListener(w listener)
	{
		this.clickListener = listener;
	}

	/** destroy(). */
	public void c()
	{
		clickListener = null;
		removeAllViews();
	}
}
