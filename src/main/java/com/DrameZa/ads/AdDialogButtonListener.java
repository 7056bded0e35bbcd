/*
 * Button handler that closes the dialog through closeDialog, which notifies the callback only
 * after onAdClosed.
 */
package com.DrameZa.ads;

import android.view.View;

class AdDialogButtonListener implements View.OnClickListener
{
	final AdDialog dialog;

	AdDialogButtonListener(AdDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.closeDialog();
	}
}
