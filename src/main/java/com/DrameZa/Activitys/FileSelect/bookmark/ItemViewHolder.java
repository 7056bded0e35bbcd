/*
 * Keeps one bookmark row's name and path text views so BookmarkAdapter can rebind recycled rows
 * without lookups.
 */
package com.DrameZa.Activitys.FileSelect.bookmark;

import android.widget.TextView;

class ItemViewHolder
{
	final BookmarkAdapter adapter;

	TextView nameView;

	TextView pathView;

	ItemViewHolder(BookmarkAdapter adapter)
	{
		this.adapter = adapter;
	}
}
