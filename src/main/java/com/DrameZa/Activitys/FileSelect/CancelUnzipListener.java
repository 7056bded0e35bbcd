package com.DrameZa.Activitys.FileSelect;

import android.content.DialogInterface;

class CancelUnzipListener implements DialogInterface.OnClickListener
{

	final FileBrowser owner;
	CancelUnzipListener(FileBrowser owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.progressDialog.dismiss();
		// Set before cancelling so UnzipTask skips extractAll if it has not started yet.
		owner.cancelled = true;
		owner.unzipper.cancel();
		owner.updateFreeSpace();
		owner.refreshFilelist(owner.currentPath);
	}
}
