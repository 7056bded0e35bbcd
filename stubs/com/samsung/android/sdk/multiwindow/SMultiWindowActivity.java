/*
 * Stand-in for the Samsung Mobile SDK multi-window package
 * (com.samsung.android.sdk.multiwindow), which no registry serves. With no multi-window on this
 * device the state never changes, so the listener is only kept, and the window rectangle is the
 * activity's own.
 */
package com.samsung.android.sdk.multiwindow;

import android.app.Activity;
import android.graphics.Rect;

public class SMultiWindowActivity
{
	public interface StateChangeListener
	{
		void onModeChanged(boolean isMultiWindow);

		void onSizeChanged(Rect rect);

		void onZoneChanged(int zoneType);
	}

	private final Activity activity;
	private StateChangeListener listener;

	public SMultiWindowActivity(Activity activity)
	{
		this.activity = activity;
	}

	public void setStateChangeListener(StateChangeListener listener)
	{
		this.listener = listener;
	}

	public Rect getRectInfo()
	{
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect;
	}
}
