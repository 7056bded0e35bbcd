/*
 * Stand-in for the Google Mobile Ads SDK: the size holder com.google.android.gms.ads.e whose
 * field a the image options dialog passes as its banner size. Not the real SDK.
 */
package com.google.android.gms.ads;

public final class e
{
	public static final AdSize a = AdSize.a;

	private e() {}
}
