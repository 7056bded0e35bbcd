/*
 * Records the reading position and image-list size for an archive in table tableNames[1], keyed by
 * normalized filename and the file's byte length on disk. savePosition updates a matching row or
 * inserts a new one, then closes the cursor and database in its finally block.
 */
package com.DrameZa.Activitys.Image.utils.positionstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import app.logging.LogcatCollector;
import com.DrameZa.AppConfig;
import com.DrameZa.database.DatabaseAccess;
import com.DrameZa.database.DatabaseFactory;
import com.DrameZa.database.DbConstants;

import java.io.File;

public class PositionStore {
	private String filename;

	public PositionStore(String filename) {
		super();
		this.filename = filename;
	}
	
	private String buildWhereClause(int listSize, String path) {
		File f = new File(path);
		
		long archiveSize = f.length();
		// sqlEscapeString quotes the filename and the size is a quoted literal, giving e.g.
		// Filename='a.zip' and  ArchiveSize='52340'; the listSize argument plays no part in the
		// match.
		String whereClause = String.format( "Filename=%s and  ArchiveSize='%d'",
				DatabaseUtils.sqlEscapeString(filename), archiveSize);
		
		return whereClause;
	}
	
	private void insertPosition(DatabaseAccess db, int position, int listSize, String archiveSize) {
		ContentValues values = new ContentValues();
		values.put("Filename", filename);
		values.put("RecentFilePosition", position);
		values.put("ImageListSize", listSize);
		values.put("ArchiveSize", archiveSize);

		db.insertRecord(DbConstants.tableNames[1], values);
	}
	
	public int savePosition(int listSize, int position, String path) {
		filename = AppConfig.normalizeFilename(filename);

		File archive = new File(path);
		String archiveSize = Long.toString(archive.length());
		DatabaseAccess db = new DatabaseAccess(DatabaseFactory.openAppDatabase());
		Cursor c = null;
		try {
			if(filename == null || filename.length() < 0)
				return -1;
			String whereClause = buildWhereClause(listSize, path);
			c = db.queryRows(DbConstants.tableNames[1], "Filename",
					"WHERE " + whereClause);

			// A cursor not past its end counts as an existing row, and the update rewrites
			// position and list size on every row with that filename and archive size.
			if (!c.isAfterLast()) {
				ContentValues values = new ContentValues();
				values.put("RecentFilePosition", position);
				values.put("ImageListSize", listSize);
				db.updateRows(DbConstants.tableNames[1], values, whereClause);
			} else {
				insertPosition(db, position, listSize, archiveSize);

			}
		} catch (Exception err) {
			new LogcatCollector().start();
			err.printStackTrace();
		}finally{
			if (c != null)
				c.close();
			db.close();
		}
		// Returns -1 only for a null normalized filename and 0 otherwise, even after a caught
		// exception.
		return 0;
	}
}
