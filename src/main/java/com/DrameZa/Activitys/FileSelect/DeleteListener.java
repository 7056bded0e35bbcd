package com.DrameZa.Activitys.FileSelect;

import android.annotation.TargetApi;
import android.content.DialogInterface;

import com.DrameZa.Activitys.FileSelect.fileops.FileDeleter;

class DeleteListener implements DialogInterface.OnClickListener
{

	final FileBrowser owner;
	DeleteListener(FileBrowser owner)
	{
		this.owner = owner;
	}

	/**
	 * Removes the path through the media store, entry by entry.
	 */
	@TargetApi(19)
	private void deleteFileWithApi19()
	{
		FileDeleter fileDeleter2 = new FileDeleter(owner.activity);
		fileDeleter2.deletePath(owner.selectedFilePath);
	}

	/**
	 * Performs the delete itself; false comes back only when a single file could not be deleted.
	 */
	private boolean isDeletable()
	{
		FileDeleter fileDeleter = new FileDeleter(owner.activity);
		boolean deleted = fileDeleter.deletePathChecked(owner.selectedFilePath);
		return deleted;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Falls back to deleting through the media store when a plain delete fails
		boolean deletable = isDeletable();
		if (!deletable)
			deleteFileWithApi19();
		// Free space and the list are refreshed whichever delete path ran.
		owner.updateFreeSpace();
		owner.refreshFilelist(owner.currentPath);
	}
}
