/*
 * Answers read-progress queries for a file by matching its name key and size against the cache
 * entries. loadFileStatus is the entry point: it calls findCacheEntry and then copies the entry's
 * values into the pageInfo and pageCount fields, which the getters read. A file with no match sets
 * both fields to the not-read text, and both getters fall back to that text while a field is null.
 * A directory lookup changes nothing, so the getters keep whatever the previous lookup left.
 */
package com.DrameZa.Activitys.FileSelect.filedialog;

import android.content.Context;

import com.DrameZaPlus.R;

import java.io.File;
import java.util.LinkedList;

/**
 * Holds the page info and page count of the file last looked up. Lookups use the cache entries
 * that are loaded from the database once, at construction.
 */
public class ReadStatusCache {
   private Context context;
   private String pageInfo;
   private String pageCount;
   
   private LinkedList cacheEntries = new LinkedList();
   
   public ReadStatusCache(Context context){
      this.context = context;
      this.pageInfo = null;
      this.pageCount = null;
      
      loadCache();
   }
   
   private CacheEntry findCacheEntry(String path){
      FileInfo info = new FileInfo(path);
      
      if(!info.isDirectory()){
         CacheEntry result = null;
         int lastIndex = cacheEntries.size() - 1;
         int limit = cacheEntries.size();
         if(cacheEntries.size() == 1){
            limit = 1;
         }
         // The size is compared as decimal text, which matches the string form of the stored
         // fileSize column.
         String formatSize = Long.toString((new File(path)).length());
         String fileName = com.DrameZa.AppConfig.toCacheKey(info.getFileName());
         
         CacheEntry entry;
         for(int i = 0; i < limit; ++i){
            entry = (CacheEntry)cacheEntries.get(i);
            // An entry with a null fileSize matches on name alone. The first match in load order
            // wins when several share a key.
            if(entry.filePath.compareTo(fileName) == 0 && (entry.fileSize == null || entry.fileSize.compareTo(formatSize) == 0)){
               result = entry;
               break;
            }
         }
         
         if(result == null){
            pageInfo = context.getString(R.string.FileDialog_NotReaded);
            pageCount = pageInfo;
         }
         
         return result;
      }
   
      return null;
   }
   
   private void loadCache(){
      CacheStorage cache = new CacheStorage();
      cache.loadCacheEntries(this.cacheEntries);
   }
   
   public String getPageInfo(){
      return this.pageInfo == null ? context.getString(R.string.FileDialog_NotReaded) : pageInfo;
   }
   
   public void loadFileStatus(String path){
      CacheEntry entry = findCacheEntry(path);
      if(entry != null){
         String ext = new FileInfo(path).getExtension();
         ext = ext.toLowerCase();
         // For rar and 7z, parsing and reprinting the number drops leading zeros, so "007" becomes
         // "7". Text that is not numeric throws NumberFormatException. The check uses contains, so
         // any extension containing these letters qualifies.
         if(ext.contains("rar") || ext.contains("7z")){
           pageInfo = Integer.toString(Integer.parseInt(entry.pageInfo));
           pageCount = entry.pageCount;
         }else{
           pageInfo = entry.pageInfo;
           pageCount = entry.pageCount;
         }
      }
   }
   
   public String getPageCount(){
      return this.pageCount == null ? this.context.getString(R.string.FileDialog_NotReaded):this.pageCount;
   }
}
