/*
 * Confirms a bookmark delete: it closes the dialog, removes the bookmark's row by path, closes the
 * database and has the browser reload its bookmark list.
 */
package com.DrameZa.Activitys.FileSelect;

import android.content.DialogInterface;

import com.DrameZa.Activitys.FileSelect.bookmark.Bookmark;
import com.DrameZa.Activitys.FileSelect.bookmark.BookmarkDatabase;

class BookmarkDeleteListener implements DialogInterface.OnClickListener
{
	final Bookmark bookmark;
	final FileBrowser owner;
	
	BookmarkDeleteListener(FileBrowser owner, Bookmark bookmark)
	{
		this.owner = owner;
		this.bookmark = bookmark;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Passing null makes getInstance build a new instance over
		// DatabaseFactory.openAppDatabase(), which is why it is closed right after the delete.
		BookmarkDatabase db = BookmarkDatabase.getInstance(null);
		db.removeBookmark(bookmark);
		db.close();
		owner.refreshBookmarks();

	}
}
