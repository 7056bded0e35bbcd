/*
 * Records which encoding item was tapped so EncodingConfirmListener can read it when the dialog is
 * confirmed.
 */
package com.DrameZa.Activitys.FileSelect;

import android.content.DialogInterface;

class EncodingSelectListener implements DialogInterface.OnClickListener
{
	final FileBrowser owner;

	EncodingSelectListener(FileBrowser owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.selectedPosition = which;
	}

}
