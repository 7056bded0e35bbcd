/*
 * Cancel listener for the image options dialog; cancelling triggers no action here.
 */
package com.DrameZa.Activitys.Image.presenter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
	final ImageMenuHandler handler;

	CancelDialogListener(ImageMenuHandler h) {
		handler = h;
	}

	public void onCancel(DialogInterface dialog) {
	}
}
