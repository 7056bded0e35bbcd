/*
 * Opens the SQLite database at AppConfig.databasePath read-write. Flag 0 does not create a missing
 * file.
 */
package com.DrameZa.database;

import android.database.sqlite.SQLiteDatabase;

import com.DrameZa.AppConfig;

public final class DatabaseFactory {

	public static SQLiteDatabase openAppDatabase()
	{
		return SQLiteDatabase.openDatabase(AppConfig.databasePath, null, 0);
	}
	
}
