/*
 * When the image options dialog is dismissed, asks the presenter to have the view reapply its
 * options.
 */
package com.DrameZa.Activitys.Image.presenter;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final ImageMenuHandler handler;

	DismissListener(ImageMenuHandler h) {
		handler = h;
	}

	public void onDismiss(DialogInterface dialog) {
		handler.presenter.resetView();
	}
}
