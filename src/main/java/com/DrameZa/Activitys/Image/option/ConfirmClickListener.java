/*
 * Passes a button click to the owning dialog's saveOptions, which stores the chosen options and
 * dismisses it.
 */
package com.DrameZa.Activitys.Image.option;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final ImageOptionsDialog dialog;

	ConfirmClickListener(ImageOptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.saveOptions();
	}
}
