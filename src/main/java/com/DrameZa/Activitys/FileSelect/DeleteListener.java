/*
 * Deletes the browser's selected path when the delete dialog is confirmed, first by plain deletion
 * and, if that reports failure, through the media store, then refreshes free space and the
 * listing.
 */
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

	@TargetApi(19)
	private void deleteThroughMediaStore()
	{
		new FileDeleter(owner.activity).deletePath(owner.selectedFilePath);
	}

	/**
	 * FileDeleter returns false only for a plain file whose delete failed; a directory always
	 * reports true, so the fallback never runs for directories.
	 */
	private boolean deleteDirectly()
	{
		return new FileDeleter(owner.activity).deletePathChecked(owner.selectedFilePath);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Falls back to deleting through the media store when a plain delete fails
		if (!deleteDirectly())
			deleteThroughMediaStore();
		owner.updateFreeSpace();
		owner.refreshFilelist(owner.currentPath);
	}
}
