/*
 * Positive-button handler of the exit dialog: dismisses the dialog, then gives the view's showAd
 * an ExitCallback that carries on the exit.
 */
package com.DrameZa.Activitys.Image.presenter;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
	
	final ImageViewPresenter presenter;
	
	ExitDialogClickListener(ImageViewPresenter p) {
		presenter = p;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		presenter.view.showAd(new ExitCallback(this));
		
	}
	
}
