/*
 * Turns a long press on a bookmark row into the browser's delete dialog for that row's position.
 */
package com.DrameZa.Activitys.FileSelect;

import android.view.View;
import android.widget.AdapterView;

class BookmarkLongClickListener implements AdapterView.OnItemLongClickListener
{	
	final FileBrowser owner;
	BookmarkLongClickListener(FileBrowser owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id)
	{
		owner.showDeleteBookmarkDialog(position);
		// Returning true consumes the long press, so no normal item click follows it.
		return true;
	}
}
