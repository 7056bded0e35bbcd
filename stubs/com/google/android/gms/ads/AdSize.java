/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdSize), which no registry
 * serves here. Only the sizes the app names: a banner size in dp.
 */
package com.google.android.gms.ads;

public final class AdSize
{
	/** 320x50 banner. */
	public static final AdSize BANNER = new AdSize(320, 50);
	/** 468x60 full banner. */
	public static final AdSize FULL_BANNER = new AdSize(468, 60);
	/** 320x100 large banner. */
	public static final AdSize LARGE_BANNER = new AdSize(320, 100);
	/** Screen-wide banner (-1 = full width, -2 = auto height). */
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	final int width;
	final int height;

	private AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
