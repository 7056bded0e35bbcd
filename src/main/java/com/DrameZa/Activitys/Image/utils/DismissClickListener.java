/*
 * Click handler that closes the ImageInfoDialog it was built with, used for its OK button.
 */
package com.DrameZa.Activitys.Image.utils;

import android.view.View;

class DismissClickListener implements View.OnClickListener{

	final ImageInfoDialog dialog;
	
	DismissClickListener(ImageInfoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
