/*
 * Passes a button click to the owning options dialog, which cancels it without saving.
 */
package com.DrameZa.Activitys.Image.option;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final ImageOptionsDialog dialog;

	CancelClickListener(ImageOptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.cancel();
	}
}
