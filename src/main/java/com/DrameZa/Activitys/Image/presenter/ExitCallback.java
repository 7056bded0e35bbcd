/*
 * Action handed to the view's showAd when exit is confirmed: it clears the activity's low-memory
 * flag, then has the presenter clean up and finish with an exit result.
 */
package com.DrameZa.Activitys.Image.presenter;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;

class ExitCallback implements ActionCallback {
	final ExitDialogClickListener dialogListener;

	ExitCallback(	ExitDialogClickListener exitDialogClickListener) {
		dialogListener = exitDialogClickListener;
	}

	@Override
	public void run() {
		ImageViewActivity.setLowMemory(false);
		dialogListener.presenter.exitWithResult();
	}
}
