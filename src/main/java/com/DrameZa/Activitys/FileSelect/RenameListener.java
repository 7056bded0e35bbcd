/*
 * Renames the file chosen for renaming to the name typed in the dialog, keeping it in the current
 * directory, then reloads the listing.
 */
package com.DrameZa.Activitys.FileSelect;

import android.content.DialogInterface;

import java.io.File;

class RenameListener implements DialogInterface.OnClickListener
{
	final FileBrowser owner;
	RenameListener(FileBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		File selectedFile = new File(owner.renameTarget);
		String newPath = owner.currentDirectory + "/" + owner.renameInput.getText().toString();
		selectedFile.renameTo(new File(newPath));
		owner.refreshFilelist(owner.currentPath);
	}
}
