package com.DrameZa.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.DrameZa.Activitys.FileSelect.bookmark.BookmarkDatabase;
import com.DrameZa.Activitys.Image.utils.ViewOptions;
import com.DrameZa.database.history.FileHistoryEntry;
import com.google.analytics.tracking.android.p;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs the schema and data migrations on its own thread. version is the value stored in Global
 * when the thread was created.
 */
public class DatabaseUpgrader extends Thread {

	private final int version;
	// Set by rollbackVersion, so upgrade does not store the current version over it.
	private boolean rolledBack;
	private UpgradeListener listener;
	private Activity activity;

	public DatabaseUpgrader(UpgradeListener listener, int version,
			Activity activity) {
		this.setName("DatabaseUpdator");
		this.listener = listener;
		this.version = version;
		this.activity = activity;
	}

	@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
	private ArrayList loadRecentFiles(String dataPath) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dataPath, null,
				SQLiteDatabase.OPEN_READONLY);
		ArrayList<FileHistoryEntry> entries = new ArrayList<FileHistoryEntry>();
		Cursor c = null;
		try {
			c = DatabaseAccess.queryTable(db,
					DbConstants.tableNames[1], "*", "");
			int cursorPosition = 0;
			// moveToNext runs before the count check. With 2 rows, positions 0 and 1 add entries, the
			// third pass moves after the last row at position 2, adds nothing and ends the loop.
			while (!c.isAfterLast()) {
				c.moveToNext();
				if (cursorPosition < c.getCount()) {
					String imageName = c.getString(0);
					// Position and page count are stored as text. A non-numeric value ends
					// reading, but entries read before it are still returned.
					int position = Integer.parseInt(c.getString(1));
					int pages = Integer.parseInt(c.getString(2));
					String size = c.getString(3);
					entries.add(new FileHistoryEntry(imageName, position,
							pages, size));
				}
				cursorPosition++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
			db.close();
		}
		return entries.size() > 0 ? entries : null;
	}

	// Entries for the same file keep the one with the further position
	private ArrayList mergeLists(ArrayList newEntries, ArrayList oldEntries) {

		// Entries from oldEntries (B below) come first, then the unmatched ones from newEntries (A).
		// Ties in position keep the oldEntries entry. A null list counts as empty.
		boolean matched;

		ArrayList merged = new ArrayList<FileHistoryEntry>();
		ArrayList forRemoveBinA = new ArrayList<FileHistoryEntry>();
		ArrayList forRemoveBinB = new ArrayList<FileHistoryEntry>();

		if ((newEntries == null) && (oldEntries == null)) {
			return merged;
		} else if (newEntries == null) {
			Iterator itr = oldEntries.iterator();
			while (itr.hasNext()) {
				merged.add(itr.next());
			}

			return merged;
		} else if (oldEntries == null) {
			Iterator itr = newEntries.iterator();
			while (itr.hasNext()) {
				merged.add(itr.next());
			}

			return merged;
		}

		FileHistoryEntry entryB;
		FileHistoryEntry entryA;

		Iterator outerItr_b = oldEntries.iterator();
		while (outerItr_b.hasNext()) {
			entryB = (FileHistoryEntry) outerItr_b.next();

			matched = false;
			Iterator innerItr_a = newEntries.iterator();
			while (innerItr_a.hasNext()) {
				entryA = (FileHistoryEntry) innerItr_a.next();

				// Only the first matching entry in newEntries is paired with each oldEntries entry.
				if (isSameFile(entryB, entryA)) {
					if (entryB.getLastPosition() >= entryA.getLastPosition()) {
						merged.add(entryB);
						forRemoveBinB.add(entryB);
						forRemoveBinA.add(entryA);
					} else {
						merged.add(entryA);
						forRemoveBinB.add(entryB);
						forRemoveBinA.add(entryA);
					}

					matched = true;
					break;
				}
			}

			if (!matched) {
				merged.add(entryB);
				forRemoveBinB.add(entryB);
			}
		}

		oldEntries = removeAll(oldEntries, forRemoveBinB);
		newEntries = removeAll(newEntries, forRemoveBinA);

		if (!newEntries.isEmpty()) {
			Iterator remainderItr_a = newEntries.iterator();
			while (remainderItr_a.hasNext()) {
				merged.add(remainderItr_a.next());
			}
		}

		return merged;
	}

	private void saveRecentFiles(SQLiteDatabase db, ArrayList entries) {
		Iterator itr = entries.iterator();

		FileHistoryEntry entry;

		while (itr.hasNext()) {
			entry = (FileHistoryEntry) itr.next();

			ContentValues values = new ContentValues();
			values.put("Filename", entry.getFileName());
			values.put("RecentFilePosition",
					entry.getLastPosition());
			values.put("ImageListSize",
					entry.getImageCount());
			values.put("ArchiveSize",
					entry.getFileSize());

			db.insert(DbConstants.tableNames[1], null, values);
		}
	}

	/**
	 * Two entries are the same file when the name and the size string are both equal. Size is
	 * compared as text, not as a number.
	 */
	private boolean isSameFile(FileHistoryEntry a, FileHistoryEntry b) {
		if ((a.getFileName().compareTo(b.getFileName()) == 0 && (a.getFileSize()
				.compareTo(b.getFileSize()) == 0))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Changes inputList in place. ArrayList.remove drops the first element equal to each item.
	 */
	private ArrayList removeAll(ArrayList inputList, ArrayList removeList) {
		Iterator itr = removeList.iterator();
		while (itr.hasNext()) {
			inputList.remove(itr.next());
		}

		return inputList;
	}

	/**
	 * Creates the FolderBookmark table on a connection of its own, so that closing it leaves the
	 * upgrade's connection open for updateVersion.
	 */
	private void migrateBookmarks(SQLiteDatabase sqliteDatabase) {
		BookmarkDatabase database = BookmarkDatabase
				.getInstance(null);
		database.createTable();
		database.close();
	}

	/**
	 * Rewrites ImageOption from the values ViewOptions loads. Existing rows are deleted before the
	 * inserts, outside the try.
	 */
	private void migrateImageOptions(SQLiteDatabase db) {
		ViewOptions viewoptions = new ViewOptions(activity);
		viewoptions.loadOptions();

		db.execSQL("DELETE FROM " + "ImageOption");
		try {

			db.execSQL(String
					.format("INSERT INTO %s (%s,%s) VALUES(?,?)",
							"ImageOption", "OptionName",
							"OptionValue"),
					new Object[] { "ImageFit",
							String.valueOf(viewoptions.getImageFit()) });
			db.execSQL(String
					.format("INSERT INTO %s (%s,%s) VALUES(?,?)",
							"ImageOption", "OptionName",
							"OptionValue"),
					new Object[] { "ViewState",
							String.valueOf(viewoptions.getViewState()) });
			db.execSQL(String
					.format("INSERT INTO %s (%s,%s) VALUES(?,?)",
							"ImageOption", "OptionName",
							"OptionValue"),
					new Object[] { "ViewMovement",
							String.valueOf(viewoptions.isViewMovement()) });
			db.execSQL(String
					.format("INSERT INTO %s (%s,%s) VALUES(?,?)",
							"ImageOption", "OptionName",
							"OptionValue"),
					new Object[] { "DisplayAlwaysOn",
							String.valueOf(viewoptions.isDisplayAlwaysOn()) });
		} catch (Exception e) {
			// The exception goes to p.a, and the stored version is set through rollbackVersion.
			p.a(e);
			rollbackVersion(db);
			return;
		}
	}

	private void insertScreenFitOption(SQLiteDatabase db) {
		String insertScreenFit = String.format(
				"INSERT INTO %s (OptionName,OptionValue) Values('%s','%s')",
				DbConstants.tableNames[2], "ScreenFit",
				"swype");
		db.execSQL(insertScreenFit);
	}

	/**
	 * Merges recent-file lists from two data.db folders on external storage and appends them to
	 * ImageBookmark. Rows already there are kept.
	 */
	private void migrateLegacyRecentFiles(SQLiteDatabase db) {
		String newDataPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DrameZaForTablet/data.db";
		String oldDataPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DrameZa/data.db";

		File newDataFile = new File(newDataPath);
		File oldDataFile = new File(oldDataPath);

		ArrayList newEntries, oldEntries = null, mergedEntries;

		if (newDataFile.exists()) {
			newEntries = loadRecentFiles(newDataPath);
		} else {
			newEntries = null;
		}

		if (oldDataFile.exists()) {
			oldEntries = loadRecentFiles(oldDataPath);
		} else {
			oldEntries = null;
		}

		// The old-folder list is passed second, so it wins ties for the same file.
		mergedEntries = mergeLists(newEntries, oldEntries);

		saveRecentFiles(db, mergedEntries);
	}

	/**
	 * Writes 1, the version before the image option step, so the next start runs that step again.
	 */
	private void rollbackVersion(SQLiteDatabase db) {
		ContentValues rollbackVersion = new ContentValues();
		rollbackVersion.put("OptionValue",
				Integer.toString(1));
		db.update("Global", rollbackVersion,
				"OptionName='DatabaseVersion'", null);
		rolledBack = true;
	}

	private void updateVersion(SQLiteDatabase db) {

		ContentValues updateVersion = new ContentValues();
		updateVersion.put("OptionValue",
				Integer.toString(DbConstants.version));
		db.update("Global", updateVersion, "OptionName='DatabaseVersion'",
				null);
	}

	// Applies every step newer than the stored version, then stores the current version unless a
	// step rolled it back
	public void upgrade(SQLiteDatabase db) {
		// Listener callbacks here run on the upgrade thread, not the caller's.
		listener.onUpgradeStart();
		// The steps are cumulative. Stored 0 runs all three, and stored 2 runs only the bookmark
		// step.
		if (version < 1) {
			migrateLegacyRecentFiles(db);
		}

		if (version < 2) {
			migrateImageOptions(db);
			insertScreenFitOption(db);
		}

		if (version < 3) {
			migrateBookmarks(db);
		}

		if (!rolledBack)
			updateVersion(db);
		listener.onUpgradeEnd();
	}

	@Override
	public void run() {
		// Uses a connection separate from the initializer's and closes it after the upgrade. A step
		// that throws leaves the stored version, so the next start runs it again.
		SQLiteDatabase db = DatabaseFactory.openAppDatabase();
		try {
			upgrade(db);
		} catch (Exception e) {
			p.a(e);
			listener.onUpgradeEnd();
		} finally {
			db.close();
		}
	}
}
