/*
 * Stand-in for the Samsung Mobile SDK multi-window package
 * (com.samsung.android.sdk.multiwindow), which no registry serves. This device has no Samsung
 * multi-window: no feature is enabled and initialize reports the device as unsupported.
 */
package com.samsung.android.sdk.multiwindow;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SMultiWindow
{
	public static final int MULTIWINDOW = 1;
	public static final int FREE_STYLE = 2;

	public SMultiWindow()
	{
	}

	public void initialize(Context context) throws SsdkUnsupportedException
	{
		throw new SsdkUnsupportedException("This device does not support multi-window.",
				SsdkUnsupportedException.DEVICE_NOT_SUPPORTED);
	}

	public boolean isFeatureEnabled(int type)
	{
		return false;
	}
}
