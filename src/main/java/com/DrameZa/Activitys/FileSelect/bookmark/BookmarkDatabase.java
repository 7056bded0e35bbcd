/*
 * Stores folder bookmarks in a FolderBookmark table with an autoincrement ID and NAME and PATH
 * text columns, and reads them back as Bookmark objects. Callers get an instance from getInstance,
 * call createTable before first use, then add, remove or list bookmarks, and close the underlying
 * database when finished.
 */
package com.DrameZa.Activitys.FileSelect.bookmark;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.DrameZa.database.DatabaseFactory;
import com.DrameZa.util.DebugHelper;

import java.util.ArrayList;

public class BookmarkDatabase
{
	private static final String TAG = BookmarkDatabase.class.getSimpleName();

	/**
	 * Shared instance; each getInstance(null) replaces it, while a call with a database keeps any
	 * existing one.
	 */
	private static BookmarkDatabase instance = null;

	private final SQLiteDatabase database;

	private BookmarkDatabase(SQLiteDatabase database)
	{

		if (database == null)
		{
			this.database = DatabaseFactory.openAppDatabase();
		}
		else
		{
			this.database = database;
		}
	}

	// A null database always creates a fresh instance on the app database
	public static BookmarkDatabase getInstance(SQLiteDatabase database)
	{
		if (database == null)
		{
			instance = new BookmarkDatabase(null);
		}
		else
		{
			// With a database given, an existing instance is returned even if it wraps a different
			// database.
			if (instance == null)
				instance = new BookmarkDatabase(database);
		}
		return instance;
	}

	public void createTable()
	{
		try
		{
			String sqlQuery = String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s varchar(3000), %s varchar(3000))", "FolderBookmark", "ID", "NAME", "PATH");
			database.execSQL(sqlQuery);

		}
		catch (SQLException e)
		{
			// A failed create is only logged, so later queries on a missing table fail instead.
			DebugHelper.logError(TAG, e.getMessage());
		}
	}

	public void removeBookmark(Bookmark bookmark)
	{
		DebugHelper.logDebug(TAG, "북마크 삭제 : " + bookmark.name);
		// Deletion matches on PATH only, so every bookmark sharing this path is removed, whatever
		// its name.
		String selection = String.format("%s=?", "PATH");
		database.delete("FolderBookmark", selection, new String[] { bookmark.path });
	}

	public void addBookmark(String bookmarkName, String bookmarkPath)
	{
		DebugHelper.logDebug(TAG, "File Name : " + bookmarkName);
		ContentValues values = new ContentValues();
		values.put("NAME", bookmarkName);
		values.put("PATH", bookmarkPath);
		// There is no duplicate check, so adding the same path twice stores two rows.
		database.insert("FolderBookmark", null, values);
	}

	public void close()
	{
		database.close();
	}

	public ArrayList getBookmarks()
	{
		String query = String.format("SELECT * FROM %s", "FolderBookmark");
		Cursor result = database.rawQuery(query, null);
		ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();
		while (result.moveToNext())
		{
			// Column indexes follow the table order ID, NAME, PATH, so index 1 is the name and 2
			// the path.
			String name = result.getString(1);
			String path = result.getString(2);
			bookmarks.add(new Bookmark(this, name, path));
		}
		result.close();
		return bookmarks;
	}
}
