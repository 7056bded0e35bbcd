/*
 * Runs SQL on one SQLiteDatabase handle, either opened through DatabaseFactory or passed in, until
 * close is called. The query and update helpers paste the given table, column and clause text
 * straight into SQL. A whereClause carries its own keyword, such as "where OptionName='Tutorial'",
 * or is empty to cover every row.
 */
package com.DrameZa.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseAccess {
	
	private SQLiteDatabase db;
	
	/**
	 * Opens a connection of its own at AppConfig.databasePath, so the file must already exist.
	 */
	public DatabaseAccess()
	{
		db = DatabaseFactory.openAppDatabase();
	}
	
	public DatabaseAccess(SQLiteDatabase db)
	{
		this.db = db;
	}
	
	public static Cursor queryTable(SQLiteDatabase db,String table,String columns,String whereClause)
	{
		String query = String.format("SELECT %s FROM %s %s",columns,table,whereClause);
		return db.rawQuery(query, null);
	}
	
	private boolean isValidValues(ContentValues values)
	{
		String fileName = (String) values.get("Filename");
		// A record whose Filename is empty is not inserted by insertRecord.
		if(fileName.length() > 0)
		{
			return true;
		}
		return false;
	}
	
	public int updateRows(String table, ContentValues values,String whereClause)
	{
		return db.update(table, values, whereClause, null);
	}
	
	public Cursor queryRows(String table,String columns,String whereClause)
	{
		db.beginTransaction();
		String query = String.format("SELECT %s FROM %s %s",columns,table,whereClause);
		Cursor c = db.rawQuery(query, null);
		db.setTransactionSuccessful();
		db.endTransaction();
		return c;
	}
	
	public Cursor queryRowsIn(String table,String columns,String col,String vals)
	{
		db.beginTransaction();
		// The -1 limit keeps empty parts. For example, "a','b" yields args a and b with
		// placeholders "?,?", and an empty vals yields one empty arg.
		String[] args = vals.split("','", -1);
		StringBuilder placeholders = new StringBuilder();
		for(int i = 0; i < args.length; i++)
		{
			if(i > 0)
			{
				placeholders.append(',');
			}
			placeholders.append('?');
		}
		String query = String.format("SELECT %s FROM %s where %s in (%s)",columns,table,col,placeholders.toString());
		Cursor c = db.rawQuery(query, args);
		db.setTransactionSuccessful();
		db.endTransaction();
		return c;
	}
	
	public SQLiteDatabase getDatabase()
	{
		return db;
	}
	
	public void execSql(String sql)
	{
		db.execSQL(sql);
	}
	
	public void insertRecord(String tableName,ContentValues listValues)
	{
		if(this.isValidValues(listValues))
		{
			db.beginTransaction();
			db.insert(tableName, null, listValues);
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return;
	}
	
	public int updateOption(String tableName,String optionName,String optionValue,String whereClause)
	{
		db.beginTransaction();	
		// optionName is the column being set. Only optionValue is bound, so it needs no quoting,
		// while whereClause is appended as given. The method returns 0 whatever the row count.
		String updateOptionQuery = String.format("Update %s Set %s=? %s ",tableName,optionName,whereClause);
		db.execSQL(updateOptionQuery, new Object[] { optionValue });
		db.setTransactionSuccessful();
		db.endTransaction();
		return 0;
	}
	
	public void close()
	{
		db.close();
	}
}
