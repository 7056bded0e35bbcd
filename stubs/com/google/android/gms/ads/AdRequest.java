/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdRequest), which no
 * registry serves here. A request carries nothing: no ad service is reached.
 */
package com.google.android.gms.ads;

public final class AdRequest
{
	/** No fill: the code a load failure reports, as no ad service is reached. */
	public static final int ERROR_CODE_NO_FILL = 3;

	AdRequest() {}

	/** Builds a request: new AdRequest.Builder().build(). */
	public static final class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
