/*
 * Stand-in for the Google Mobile Ads SDK: the AdRequest builder (new d_2().a() builds the request).
 */
package com.google.android.gms.ads;

public final class d_2
{
	public AdRequest a()
	{
		return new AdRequest();
	}
}
