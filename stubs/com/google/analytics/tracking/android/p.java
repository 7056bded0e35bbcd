/*
 * Stand-in for Google Analytics for Android (com.google.analytics.tracking.android), which no
 * registry serves here: the exception reporter. No analytics service is reached; the exception
 * goes to the log.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public final class p
{
	private p() {}

	public static void a(Exception e)
	{
		Log.e("GAV2", "Exception reported", e);
	}
}
