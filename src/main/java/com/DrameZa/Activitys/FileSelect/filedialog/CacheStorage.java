/*
 * Manages per-file text caches on external storage and a few database records. writeCacheFile and
 * readCacheFile are a round trip: each list element becomes one CRLF-ended line in
 * "<refPath>.cache", and each line comes back as one element. getCacheState tests whether that
 * file exists, and clearCache removes the whole cache directory through deleteRecursively. The
 * database methods each create their own DatabaseAccess and close it in finally. getCurrentFolder
 * may call saveCurrentFolder to reset the stored folder, and loadCacheEntries fills the list that
 * ReadStatusCache searches.
 */
package com.DrameZa.Activitys.FileSelect.filedialog;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import app.logging.LogcatCollector;

import com.DrameZa.util.DebugHelper;
import com.DrameZa.database.DatabaseAccess;
import com.DrameZa.database.DbConstants;
import com.DrameZaPlus.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Keeps per-file text caches under "DrameZa/Cache/" on external storage. Also reads and
 * writes the current-folder option and the cache entries in the database.
 */
public class CacheStorage {
    private void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Returns 0 when the cache file for refPath exists. Returns -1 when it is missing or refPath
     * is null.
     */
    public int getCacheState(String refPath){
        int result = -1;
        
        if(refPath != null){
            String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
            String cacheFileName = refPath + ".cache";
            String cacheDir = externalStorage + "/DrameZa/Cache/";
            // For refPath "book.zip" this is "<external>/DrameZa/Cache/book.zip.cache", the same
            // name that writeCacheFile and readCacheFile build.
            String fullPath = cacheDir + cacheFileName;
            File file = new File(fullPath);
            if(file.exists()){
                result = 0;
            }
        }
        
        return result;
    }
    
    /**
     * Returns currentFolder when the stored folder equals it, is empty or is null, and the stored
     * folder when it can be read. Otherwise it stores rootFolder and returns null.
     */
    public String getCurrentFolder(Context context, String currentFolder, String rootFolder) {
        DatabaseAccess dbAccess = new DatabaseAccess();
        Cursor cursor = null;
        String result = null;
        String str = "";
        
        try{
            if(dbAccess != null){
                // Reads the OptionValue column of the CurrentFolder row in the first table.
                cursor = dbAccess.queryRowsIn(DbConstants.tableNames[0], "OptionValue", "OptionName", "CurrentFolder");
                // moveToNext runs before each read, so the first pass lands on row 0, which is the
                // only row read. With one row, the second pass moves past the end, the position is
                // 1, and isAfterLast then ends the loop.
                while(!cursor.isAfterLast()){
                    cursor.moveToNext();
                    if(cursor.getPosition() == 0){
                        str = cursor.getString(0);
                    }
                }
                // A null column value is logged through the catch below, and str stays null, so
                // the method returns currentFolder.
                if(str == null){
                    throw new NullPointerException("Result is null");
                }
            }
        }catch(Exception e){
            (new LogcatCollector()).start();
            e.printStackTrace();
        }finally{
            cursor.close();
            dbAccess.close();
        }
        
        if(str == null || str.equals(currentFolder) || str.equals("")){
            result = currentFolder;
        }else{
            // canRead is also false for a path that no longer exists, so a removed folder falls
            // through to the reset branch.
            if((new File(str)).canRead()){
                result = str;
            }else{
                saveCurrentFolder(context, rootFolder);
            }
        }
        
        return result;
    }
    
    public void clearCache(Context context){
        String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        String cacheDir = externalStorage + "/DrameZa/Cache/";
        File cacheDirFile = new File(cacheDir);
        // The Cache directory itself is removed too, and writeCacheFile recreates it on the next
        // write. The toast below is shown whatever deleteRecursively returns.
        deleteRecursively(cacheDirFile);
        showToast(context, context.getString(R.string.FileDialog_DeleteCache_DeleteCompleString));
        return;
    }
    
    public void saveCurrentFolder(Context context, String currentFolder){
        DatabaseAccess dbAccess = new DatabaseAccess();
        
        try{
            // Single quotes are doubled so the path stays inside the SQL string literal
            String quotedFolder = currentFolder == null ? null : currentFolder.replace("'", "''");
            // String.format writes a null folder as the text null, which getCurrentFolder later
            // reads back as a path.
            String sql = String.format("update %s Set OptionValue='%s' where  OptionName in ('CurrentFolder')", DbConstants.tableNames[0], quotedFolder);
            dbAccess.execSql(sql);
        }catch(Exception e){
            (new LogcatCollector()).start();
            e.printStackTrace();
        }finally{
            dbAccess.close();
        }
    }
    
    /**
     * Elements are cast to String, so the list must hold only strings. An empty list writes
     * nothing and leaves any existing cache file as it is.
     */
    public void writeCacheFile(String refPath, ArrayList cacheEntryList){
        if(cacheEntryList.size() > 0){
            String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
            String cacheDir = externalStorage + "/DrameZa/Cache/";
            File cacheDirFile = new File(cacheDir);
            
            if(!cacheDirFile.exists()){
                // mkdir creates only the last level, so the DrameZa directory must already
                // exist.
                cacheDirFile.mkdir();
            }
            
            String cacheFileName = refPath + ".cache";
            String fullPath = cacheDir + cacheFileName;
            File file = new File(fullPath);
            BufferedWriter writer = null;
            
            try{
                // FileWriter without an append flag replaces the previous contents of the cache
                // file.
                writer = new BufferedWriter(new FileWriter(file));
                Iterator iterator = cacheEntryList.iterator();
                while(iterator.hasNext()){
                    String str = (String)iterator.next();
                    // readLine in readCacheFile strips the CRLF, so each element comes back
                    // unchanged, provided it contains no line breaks of its own.
                    writer.write(str + "\r\n");
                }
                
                writer.close();
            }catch(IOException ex){
                (new LogcatCollector()).start();
                ex.printStackTrace();
            }finally{
                try{
                    if(writer != null)
                        writer.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends one entry per row of the second table, taking columns 0 to 3 as path, page info,
     * page count and size. Entries already in the list are kept.
     */
    public void loadCacheEntries(LinkedList cacheEntries){
        DatabaseAccess dbAccess = null;
        Cursor cursor = null;
        
        dbAccess = new DatabaseAccess();
        try{
            SQLiteDatabase db = dbAccess.getDatabase();
            db.beginTransaction();
            
            try{
                // Reads every column of every row in the second table. The column order must match
                // the indexes 0 to 3 used below.
                cursor = dbAccess.queryRows(DbConstants.tableNames[1], "*", "");
                int cursorPosition = 0;
                
                // moveToNext runs before the read, so the last pass moves past the final row. For
                // 2 rows, positions 0 and 1 are read, and the third pass reaches position 2, where
                // 2 < 2 fails and nothing is added.
                while(!cursor.isAfterLast()){
                    cursor.moveToNext();
                    
                    if(cursorPosition < cursor.getCount()){
                        CacheEntry cacheEntry = null;
                        
                        cacheEntry = new CacheEntry();
                        cacheEntry.filePath = cursor.getString(0);
                        cacheEntry.pageInfo = cursor.getString(1);
                        cacheEntry.pageCount = cursor.getString(2);
                        cacheEntry.fileSize = cursor.getString(3);
                        cacheEntries.add(cacheEntry);
                    }
                    
                    ++cursorPosition;
                }
                
                // The transaction is marked successful only when every row was read without an
                // exception.
                db.setTransactionSuccessful();
                db.endTransaction();
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                cursor.close();
            }
        }catch(Exception e){
            (new LogcatCollector()).start();
            e.printStackTrace();
        }finally{
            dbAccess.close();
        }
    }
    
    /**
     * Deletes children depth-first and then the directory itself. Returns false at the first child
     * that cannot be deleted and still exists; a child already gone (a subfolder the recursive call
     * removed) is not a failure. Otherwise it returns true, even when the directory stays or listing
     * fails; a failed listing is only logged.
     */
    public boolean deleteRecursively(File dir) {
        boolean result = false;
        
        try{
            File[] files = dir.listFiles();
            File file;
            // listFiles gives null for a path that is not a readable directory. The resulting
            // exception skips dir.delete and goes to the catch.
            for(File f : files){
                file = f;
                if(file.isDirectory()){
                    // The recursive result is not checked here. The delete test below decides
                    // whether the subfolder counts as a failure.
                    deleteRecursively(file);
                }
                
                if(!file.delete() && file.exists()){
                    DebugHelper.logDebug("파일 삭제 오류..", file.getName() + "을 삭제하는데 오류가 발생했습니다.");
                    return result;
                }
            }
            
            dir.delete();
        }catch(Exception ex){
            (new LogcatCollector()).start();
            ex.printStackTrace();
        }
        
        return true;
    }
    
    public ArrayList readCacheFile(String refPath){
        String externalStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        String cacheFileName = refPath + ".cache";
        String cacheDir = externalStorage + "/DrameZa/Cache/";
        String fullPath = cacheDir + cacheFileName;
        File file = new File(fullPath);
        ArrayList result = null;

        if(file.exists()){
            BufferedReader reader = null;
            
            try{
                reader = new BufferedReader(new FileReader(file));
                String line;
                // The list is created only after the file opens, so a failed open returns null. A
                // read error partway through returns the lines read so far.
                result = new ArrayList();
                while((line = reader.readLine()) != null){
                    result.add(line);
                }
            }catch (FileNotFoundException e) {
                (new LogcatCollector()).start();
                e.printStackTrace();
            }catch(IOException e){
                (new LogcatCollector()).start();
                e.printStackTrace();
            }finally{
                try{
                    if(reader != null)
                        reader.close();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // Null when no cache file exists, which matches getCacheState returning -1.
        return result;
    }
}
