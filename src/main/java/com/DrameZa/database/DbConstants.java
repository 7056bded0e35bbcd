/*
 * Holds the schema version the upgrader targets and the app's table names by index.
 */
package com.DrameZa.database;

import android.provider.BaseColumns;

public final class DbConstants implements BaseColumns{

	public static int version = 3;
	
	public final static String []tableNames = {
		"FileDialogOption",
		"ImageBookmark",
		"ImageOption",
		"Global",
		"Notification"
	};
}
