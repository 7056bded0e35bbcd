package com.DrameZa.Activitys.FileSelect;

import android.content.DialogInterface;

/**
 * The Yes button of the delete-cache dialog: it deletes the text caches.
 */
class ClearCacheListener implements DialogInterface.OnClickListener
{
	final FileBrowser owner;

	ClearCacheListener(FileBrowser owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.clearCache();
	}
}
