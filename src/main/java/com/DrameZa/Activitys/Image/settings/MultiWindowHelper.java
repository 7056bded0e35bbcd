/*
 * Tracks whether the activity runs in multi-window mode, and the window rectangle, which
 * ImageViewModel uses to size images. initMultiWindow sets things up only when the SMultiWindow
 * feature is enabled; the listener it registers then writes windowRect and multiWindowMode. Until
 * then isMultiWindowMode returns false and getWindowRect returns null.
 */
package com.DrameZa.Activitys.Image.settings;

import android.graphics.Rect;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.multiwindow.SMultiWindow;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;

import java.util.ArrayList;

class MultiWindowHelper {

	private SMultiWindow multiWindow;

	SMultiWindowActivity multiWindowActivity;

	ImageViewActivity activity;
	protected Rect windowRect;
	boolean multiWindowMode;
	@SuppressWarnings("unused")
	private ArrayList zones;

	public MultiWindowHelper(ImageViewActivity activity) {
		this.activity = activity;
		multiWindowMode = false;
	}

	private SMultiWindowActivity.StateChangeListener createStateChangeListener() {
		return new MultiWindowStateListener(this);
	}

	public boolean isMultiWindowMode() {
		return multiWindowMode;
	}

	public Rect getWindowRect() {
		return windowRect;
	}

	void initMultiWindow() {
		multiWindow = new SMultiWindow();

		if (multiWindow.isFeatureEnabled(SMultiWindow.MULTIWINDOW)) {
			multiWindowActivity = new SMultiWindowActivity(activity);
			zones = new ArrayList();

			try {
				// If the SDK is unsupported, the error is only printed; the state listener is
				// still registered after it.
				multiWindow.initialize(activity);
			} catch (SsdkUnsupportedException e) {
				e.printStackTrace();
			}
			multiWindowActivity.setStateChangeListener(createStateChangeListener());
		}
	}
}
