/*
 * Holds one bookmark row's display name and folder path, plus the BookmarkDatabase that read it.
 */
package com.DrameZa.Activitys.FileSelect.bookmark;

public class Bookmark
{
	final BookmarkDatabase database;
	public final String name;
	public final String path;

	Bookmark(BookmarkDatabase database, String name, String path)
	{
		this.database = database;
		this.name = name;
		this.path = path;
	}
}
