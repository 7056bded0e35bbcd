/*
 * Shows a help alert about folder bookmarks, with one close button, whenever the view it is
 * attached to is clicked.
 */
package com.DrameZa.Activitys.FileSelect.bookmark;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.DrameZaPlus.R;

public class BookmarkHelpDialog implements View.OnClickListener
{
	private final Context context;

	public BookmarkHelpDialog(Context context) {
		this.context = context;
	}

	private void showHelp()
	{
		AlertDialog.Builder helpDialog = new AlertDialog.Builder(context);
		helpDialog.setTitle(R.string.FileDialog_FolderBookmark_Help_Dialog_Title);
		helpDialog.setMessage(R.string.FileDialog_FolderBookmark_Help_Dialog_Message);
		// With a null listener the button only dismisses the dialog.
		helpDialog.setPositiveButton(R.string.String_Dialog_Close, null);
		helpDialog.show();
	}

	@Override
	public void onClick(View v) {
		showHelp();
	}
}
