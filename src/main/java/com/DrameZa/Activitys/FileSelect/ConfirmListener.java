package com.DrameZa.Activitys.FileSelect;

import android.content.DialogInterface;

class ConfirmListener implements DialogInterface.OnClickListener
{

	final FileBrowser owner;
	ConfirmListener(FileBrowser owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.progressDialog.dismiss();
		// Set before cancelling so UpdateTask stops reattaching the progress dialog.
		owner.cancelled = true;
		owner.unzipper.cancel();
		owner.updateFreeSpace();
		owner.refreshFilelist(owner.currentPath);
	}
}
