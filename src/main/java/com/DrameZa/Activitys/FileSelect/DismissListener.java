package com.DrameZa.Activitys.FileSelect;

import android.content.DialogInterface;

/**
 * The button only reopens the storage selection dialog.
 */
class DismissListener implements DialogInterface.OnClickListener
{
	final FileBrowser owner;

	DismissListener(FileBrowser owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.showStorageDialog();
	}
}
