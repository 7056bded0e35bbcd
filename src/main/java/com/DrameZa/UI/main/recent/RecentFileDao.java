/*
 * Maintains the recent-files table RECENT_FILE_LIST, where rows are matched by the FILENAME and
 * FILEPATH pair and READ_DATE holds epoch milliseconds as a string. Each public method opens the
 * app database itself and closes it in finally. The private helpers take that open handle, so they
 * must run before it is closed. saveRecent inserts a row for a file it does not find; for a file
 * it does find, it only refreshes the read date.
 */
package com.DrameZa.UI.main.recent;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.DrameZa.util.DebugHelper;
import com.DrameZa.database.DatabaseAccess;
import com.DrameZa.database.DatabaseFactory;

import java.io.File;

public class RecentFileDao {    
    private String tag = "RecentFileListController";
    
    private void updateReadDate(SQLiteDatabase db, String name, String path) {
        ContentValues args = new ContentValues();
        args.put("READ_DATE", Long.toString(System.currentTimeMillis()));
        // Updates every row that matches both name and path; the values are bound as arguments,
        // not formatted into the SQL.
        db.update("RECENT_FILE_LIST", args, String.format("%s=? AND %s=?", "FILENAME", "FILEPATH"), new String[] { name, path });
    }
    
    private boolean recordExists(SQLiteDatabase db, String name, String path) {
        boolean result = true;
        DatabaseAccess access = new DatabaseAccess(db);
        Cursor c = null;
        
        try {
           // The condition is handed to queryRows as one string, so name and path are quoted and
           // escaped with sqlEscapeString instead of being bound.
           String condition = String.format("WHERE %s=%s AND %s=%s", "FILENAME", DatabaseUtils.sqlEscapeString(name), "FILEPATH", DatabaseUtils.sqlEscapeString(path));
           c = access.queryRows("RECENT_FILE_LIST", "*", condition);
           
           // Any number of matching rows counts as existing, duplicates included.
           if(c.getCount() >= 1)
               result = true;
           else
               result = false;
        } catch(Exception e) {
            result = false;
            e.printStackTrace();
        }
        finally {
            c.close();
        }
        
        return result;
    }
    
    public int deleteRecord(RecentFileEntry entry) {
        // Returns -1 for a null entry or a failed delete, and 0 once the statement runs. execSQL
        // reports no row count, so 0 also comes back when nothing matched.
        int result = -1;
        
        if(entry != null) {
            SQLiteDatabase db = DatabaseFactory.openAppDatabase();        
            try {
                db.execSQL(String.format("DELETE FROM %s WHERE %s=? AND %s=?", "RECENT_FILE_LIST", 
                        "FILENAME", "FILEPATH"), new Object[] { entry.fileName, entry.filePath });
                result = 0;
            } catch(Exception e) {
                e.printStackTrace();
            } 
            finally {
                db.close();
            }
        }
        
        return result;
    }
    
    /**
     * 최근에 읽은 파일목록 db 테이블에 기록해놓는다.
     * @param open 현재 연 파일
     */
    public void saveRecent(String open) {                
        File file = new File(open);
        String filename = file.getName();
        // The absolute path is stored, so a relative argument is first resolved against the
        // working directory.
        String path = file.getAbsolutePath();
        SQLiteDatabase db = DatabaseFactory.openAppDatabase();
        
        try {
            if(!recordExists(db, filename, path)) {
                String currentDate = Long.toString(System.currentTimeMillis());            
                ContentValues args = new ContentValues();
                args.put("FILENAME", filename);
                args.put("FILEPATH", path);
                args.put("READ_DATE", currentDate);
                // insert returns -1 on failure instead of throwing, which is why the result is
                // checked.
                long result = db.insert("RECENT_FILE_LIST", null, args);
                if(result == -1) {
                    DebugHelper.logError(tag, "입력 에러 발생");
                }
            }
            else {
                // 기존에 있는 레코드는 읽은 날짜만 변경
                updateReadDate(db, filename, path);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            db.close();
        }
    }
}
