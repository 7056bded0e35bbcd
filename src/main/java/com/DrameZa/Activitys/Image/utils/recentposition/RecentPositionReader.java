package com.DrameZa.Activitys.Image.utils.recentposition;

import android.database.Cursor;
import android.database.DatabaseUtils;

import app.logging.LogcatCollector;
import com.DrameZa.AppConfig;
import com.DrameZa.database.DatabaseAccess;
import com.DrameZa.database.DatabaseFactory;
import com.DrameZa.database.DbConstants;

/**
 * Looks up the saved reading position for an archive by image count, normalized name and archive
 * byte length.
 */
public class RecentPositionReader {
	/**
	 * 주어진 기준에 의해서 '최근 본 위치'를 찾은 후 위치를 반환한다
	 * @param filename
	 * @param listSize
	 * @param position
	 * @param archiveSize
	 * @return 최근본 위치 반환
	 */
	public int getSavedPosition(String filename, int listSize, int position,
			long archiveSize) {
		// Normalized the same way PositionStore.savePosition normalizes before writing, so the
		// stored Filename matches.
		filename = AppConfig.normalizeFilename(filename);
		// Returned unchanged when no row matches or the query throws.
		int res = 0;
		/*
		 * this line be find saved position
		 */
		String whereClause = String.format(
				"where ImageListSize in ('%d') and Filename in(%s) and ArchiveSize in('%d')",
				listSize, DatabaseUtils.sqlEscapeString(String.valueOf(filename)), archiveSize);

		DatabaseAccess db = new DatabaseAccess(DatabaseFactory.openAppDatabase());
		Cursor c = null;
		try {
			c = db.queryRows(DbConstants.tableNames[1], "RecentFilePosition",
					whereClause);
			while (!c.isAfterLast()) {
				c.moveToNext();
				/*
				 * 기록 된 첫번째 순서의 위치값을 사용함, 다수의 경우 시분초등으로 검사하지만 현경우 용량으로만 검사함
				 */
				if (c.getPosition() == 0) {
					res = Integer.parseInt(c.getString(0));
				}
			}
		} catch (Exception err) {
			new LogcatCollector().start();
			err.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			db.close();
		}
		return res;
	}
	
}
