/*
 * Shows a deleting-file progress dialog on a host activity and later dismisses it; dismissDialog
 * does nothing if showDialog has not run yet.
 */
package com.DrameZa.Activitys.Image.cleanup;

import android.app.Activity;
import android.app.ProgressDialog;

import com.DrameZaPlus.R;

public class DeleteProgressDialog {

	private ProgressDialog dialog;

	public void dismissDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	public void showDialog(Activity host) {
		dialog = new ProgressDialog(host);
		dialog.setTitle(R.string.Deleteing_File_Title);
		dialog.setMessage(host.getText(R.string.Deleteing_File_Message));
		dialog.show();
	}

}
