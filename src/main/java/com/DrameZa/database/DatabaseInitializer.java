/*
 * Prepares the app database at startup and decides whether it needs upgrading. The constructor
 * creates the file at the given path. initialize then creates each missing table with its default
 * rows, adds the ArchiveSize column and the DatabaseVersion row where they are absent, and reads
 * the stored version. When that version is older than DbConstants.version, initialize starts a
 * DatabaseUpgrader thread. Each helper opens and closes its own connection. Table setup goes
 * through DatabaseFactory, while file creation and the version read use the given path.
 */
package com.DrameZa.database;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

public class DatabaseInitializer {

	/**
	 * This path is used by ensureDatabaseFile and openDatabase.
	 */
	private String path;
	private UpgradeListener listener;
	/**
	 * The activity is only handed on to the DatabaseUpgrader.
	 */
	private Activity activity;
	
	public DatabaseInitializer(String path,UpgradeListener listener,Activity activity)
	{
		this.path = path;
		this.listener = listener;
		this.activity = activity;
		// The file is created here so that the later non-creating opens (OPEN_READWRITE and flag
		// 0) find it.
		ensureDatabaseFile();
	}
	
	private void createRecentFileTable(SQLiteDatabase db)
	{
		// This runs on every start, so IF NOT EXISTS makes repeat calls do nothing. No default
		// rows are added.
		String createTableQuery = String.format(" CREATE TABLE IF NOT EXISTS RECENT_FILE_LIST(FILENAME VARCHAR(1000), FILEPATH VARCHAR(3000), READ_DATE VARCHAR(100))");
		db.execSQL(createTableQuery);
	}

	private void createNotificationTable(SQLiteDatabase db, String table) {
		try{
		// The single (0,0) row is seeded only on first creation, so restarts add no duplicates.
		// SQL errors are logged and swallowed.
		if (tableExists(db, table) == false) {
			String createTableNotification = String.format(
					"CREATE TABLE IF NOT EXISTS %s"
							+ "(NotificationVersion INT, IsShow INT)", table);
			db.execSQL(createTableNotification);

			String insertInitialValues = String.format(
					"INSERT INTO %s (NotificationVersion, IsShow) Values(0,0)",
					table);
			db.execSQL(insertInitialValues);
		}
		}catch(SQLException e)
		{
			Log.e("Error",e.getMessage());
		}
	}
	
	private boolean isVersionOutdated(String dataBaseVersion)
	{
		// A null version, meaning the row was missing or could not be read, counts as up to date.
		// For example, a stored "1" is below 3, so the upgrade runs.
		if(dataBaseVersion!=null && Integer.parseInt(dataBaseVersion) < DbConstants.version)
		{
			return true;
		}
		return false;
	}
	
	private void createInitOptionTable(SQLiteDatabase db) {
		if (tableExists(db, "INIT_Option") == false) {
			String createTableInitialOption = String.format(" CREATE TABLE IF NOT EXISTS INIT_Option(PREVIOUSE_DATABASE_INSERTED int ) ");
			db.execSQL(createTableInitialOption);

			String insertInitOption = String.format(
					"INSERT INTO INIT_Option(PREVIOUSE_DATABASE_INSERTED) VALUES(%d)",
					0);
			db.execSQL(insertInitOption);

		}
	}

	// A table exists if selecting from it does not fail
	private boolean tableExists(SQLiteDatabase db, String table)
	{
		Cursor c = null;
		try
		{
			// The table name is concatenated into the SQL. A missing table makes rawQuery throw,
			// which is reported as false.
			String query = "Select * from " + table;
			c = db.rawQuery(query, null);
			if(c!=null)
			{
				return true;
			}
		}catch (Exception e) {
			Log.e("Error",e.getMessage());
			return false;
		}
		finally
		{
			if(c!=null)
			{
				c.close();
			}
		}
		return false;
	}
		
	private void ensureDatabaseFile() {
		// mkdirs creates any missing parent folders. The handle is closed right away because only
		// the file's existence is needed.
		new File(path).getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.CREATE_IF_NECESSARY);
		db.close();
	}

	

	private void createGlobalTable(SQLiteDatabase db,String table)
	{
		if(tableExists(db,table)==false)
		{
			// The existence check uses the table argument, but this creates and fills
			// DbConstants.tableNames[3]. initialize passes that same name.
			String createTable_Global = String.format(
					"CREATE TABLE IF NOT EXISTS %s" + " (OptionName VARCHAR(512) , OptionValue VARCHAR(512)  )",DbConstants.tableNames[3]);
			db.execSQL(createTable_Global);
			String initOption = String.format("INSERT INTO %s (OptionName, OptionValue) Values('Tutorial','true')",DbConstants.tableNames[3]);
			db.execSQL(initOption);
			// The version is seeded as '0', so the first upgrade runs every step.
			// insertDatabaseVersion then finds this row and inserts nothing.
			String insertVersion = String.format("INSERT INTO %s (OptionName, OptionValue) Values('DatabaseVersion','%d')",DbConstants.tableNames[3],0);
			db.execSQL(insertVersion);
			insertDatabaseVersion();
		}
	}
	
	private void startUpgradeIfNeeded()
	{
		// The connection is closed before the upgrader starts, because the upgrader opens its own.
		SQLiteDatabase db = openDatabase();
		String query = "Select * from Global where OptionName='DatabaseVersion'";
		String dataBaseVersion = null;
		Cursor c = null;
		try
		{
			 c = db.rawQuery(query, null);
			 c.moveToFirst();
			 // Column 1 is OptionValue. With no matching row, moveToFirst fails and getString
			 // throws; this is logged, the version stays null and no upgrade runs.
			 dataBaseVersion = c.getString(1);
			 c.close();
		}catch (Exception e) {
			Log.e("Error",e.getMessage());
		}
		finally
		{
			if(c!=null)
				c.close();
			db.close();
		}
		if(isVersionOutdated(dataBaseVersion))
		{
			// The listener hears of the upgrade before the thread exists. The thread itself later
			// reports start and end.
			listener.onUpgradeRequested();
			try
			{
				DatabaseUpgrader upgrader = new DatabaseUpgrader(listener,Integer.parseInt(dataBaseVersion),activity);
				// The upgrade runs on its own thread, and initialize returns without waiting for
				// it.
				upgrader.start();
			}catch (Exception e) {
				Log.e("Error",e.getMessage());
			}
			
		}
	}
	
	private void createImageOptionTable(SQLiteDatabase db,String table)
	{
		// As with Global, the name checked is the argument while the table written is
		// DbConstants.tableNames[2]. Five default image options are seeded.
		if (tableExists(db, table) == false) {
			String createTableImageOption = String.format("CREATE TABLE IF NOT EXISTS %s"
					+ " (OptionName VARCHAR(512) , OptionValue VARCHAR(512)  )",DbConstants.tableNames[2]);
			db.execSQL(createTableImageOption);

			String initOption1 = String
					.format("INSERT INTO %s (OptionName,OptionValue) Values('%s','Portrait')",
							DbConstants.tableNames[2], "ViewState");
			db.execSQL(initOption1);
			String initOption2 = String
					.format("INSERT INTO %s (OptionName,OptionValue) Values('%s','SeeAll')",
							DbConstants.tableNames[2], "ImageFit");
			db.execSQL(initOption2);
			String initOption3 = String
					.format("INSERT INTO %s (OptionName,OptionValue) Values('%s','true')",
							DbConstants.tableNames[2], "ViewMovement");
			db.execSQL(initOption3);
			String initOption4 = String
					.format("INSERT INTO %s (OptionName,OptionValue) Values('%s','false')",
							DbConstants.tableNames[2], "DisplayAlwaysOn");
			db.execSQL(initOption4);
			String initOption5 = String
					.format("INSERT INTO %s (OptionName,OptionValue) Values('%s','%s')",
							DbConstants.tableNames[2], "ScreenFit","swype");
			db.execSQL(initOption5);
		}
	}
	
	private SQLiteDatabase openDatabase()
	{
		// OPEN_READWRITE without CREATE_IF_NECESSARY relies on the constructor having made the
		// file.
		return SQLiteDatabase.openDatabase(path,null,
				SQLiteDatabase.OPEN_READWRITE);
	}
	
	private void createFileSelectOptionTable(SQLiteDatabase db,String table)
	{
		if (tableExists(db, table) == false) {
			String createTableFileSelectOption = String.format("CREATE TABLE IF NOT EXISTS %s"
					+ " (OptionName VARCHAR(512) ,OptionValue VARCHAR(512) )",DbConstants.tableNames[0]);
			db.execSQL(createTableFileSelectOption);

			// CurrentFolder and TextEncoding start as empty strings, and IsSort starts as '0'.
			String initialSDCardValue = String.format(
					"INSERT INTO %s (OptionName,OptionValue) Values('CurrentFolder','')",
					DbConstants.tableNames[0]);
			db.execSQL(initialSDCardValue);
			String initialSortValue = String
					.format("INSERT INTO %s (OptionName,OptionValue) Values('IsSort','0')",
							DbConstants.tableNames[0]);
			db.execSQL(initialSortValue);
			String initialEncodingTypeValue = String.format(
					"INSERT INTO %s (OptionName,OptionValue) Values('TextEncoding','')",
					DbConstants.tableNames[0]);
			db.execSQL(initialEncodingTypeValue);
		}
	}
	
	/**
	 * Adds the DatabaseVersion row with value "0" only when Global lacks it, using a connection of
	 * its own.
	 */
	private void insertDatabaseVersion() {
		SQLiteDatabase db = DatabaseFactory.openAppDatabase();

		String query = "Select * from Global where OptionName='DatabaseVersion'";

		Cursor c = null;
		int cnt = 0;
		try {
			c = db.rawQuery(query, null);
			c.moveToFirst();

			cnt = c.getCount();

			// When the row already exists, both the cursor and the connection are closed here
			// before returning.
			if (cnt > 0) {

				c.close();
				db.close();
				return;
			}
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		} finally {
			c.close();
		}

		try {

			ContentValues values = new ContentValues();
			values.put("OptionName", "DatabaseVersion");
			values.put("OptionValue", "0");
			String tableName = DbConstants.tableNames[3];
			// A stored "0" makes the next startup run every upgrade step.
			db.insert(tableName, null, values);
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		} finally {
			db.close();
		}
	}
	
	private void createImageBookmarkTable(SQLiteDatabase db,String table)
	{
		if (tableExists(db, table) == false) {
			// New installs get the ArchiveSize column here, while older tables gain it through
			// addArchiveSizeColumn.
			String createTableImageBookmarks = String.format("CREATE TABLE IF NOT EXISTS %s"
					+ " (Filename VARCHAR(512) ," + " RecentFilePosition INT ,"
					+ " ImageListSize INT ,"
					+ " ArchiveSize VARCHAR(3000) " + " )",DbConstants.tableNames[1]);
			db.execSQL(createTableImageBookmarks);
		}
	}
	
	private void addArchiveSizeColumn()
	{
		SQLiteDatabase db = DatabaseFactory.openAppDatabase();
		try
		{
			// ALTER fails with an SQLException when the column already exists; that error is
			// logged and ignored.
			String alterQuery = String.format("ALTER TABLE %s ADD COLUMN ArchiveSize VARCHAR(3000)", DbConstants.tableNames[1]);
			db.execSQL(alterQuery);
		}catch (SQLException e) {
			Log.e("Error",e.getMessage());
		}finally
		{
			db.close();
		}
	}
	
	private void initializeTables()
	{
		SQLiteDatabase db = DatabaseFactory.openAppDatabase();
		// The tables are created in order, and an exception stops the remaining steps silently.
		// The connection is closed in every case.
		try {
			createFileSelectOptionTable(db,DbConstants.tableNames[0]);
			createImageBookmarkTable(db, DbConstants.tableNames[1]);
			createImageOptionTable(db, DbConstants.tableNames[2]);
			createGlobalTable(db, DbConstants.tableNames[3]);
			createNotificationTable(db, DbConstants.tableNames[4]);
			createInitOptionTable(db);
			createRecentFileTable(db);
		} catch (Exception e) {

		} finally {
			db.close();
		}
	}
	
	/**
	 * Table and schema errors are logged, and the upgrade check still runs afterwards. The method
	 * returns false in every case.
	 */
	public boolean initialize()		
	{
		try
		{
			initializeTables();
			checkSchema();	
		}catch(Exception e)
		{
			Log.e("Error", e.getMessage());
		}
		startUpgradeIfNeeded();

		return false;
	}
	public void checkSchema()
	{
		SQLiteDatabase db = DatabaseFactory.openAppDatabase();
		Cursor c = null;
		try {
			// Preparing this query fails when the ArchiveSize column is missing ("no such
			// column"), and that failure triggers adding the column.
			String query = "Select * from ImageBookmark where ArchiveSize";
			c = db.rawQuery(query, null);
		} catch (Exception e) {
			addArchiveSizeColumn();
			Log.e("Error", e.getMessage());
		} finally {
			if (c != null)
				c.close();
			db.close();
		}

		db = DatabaseFactory.openAppDatabase();
		try {
			String fetchDatabaseVersionquery = "Select * from Global where OptionName='DatabaseVersion'";
			c = db.rawQuery(fetchDatabaseVersionquery, null);
			int count = c.getCount();
			// A missing version row is inserted through insertDatabaseVersion's own connection, so
			// this one is closed first. The finally block closes it again.
			if (count == 0) {
				c.close();
				db.close();
				insertDatabaseVersion();
			}
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
		} finally {
			if (c != null)
				c.close();
			db.close();
		}
	}
}
