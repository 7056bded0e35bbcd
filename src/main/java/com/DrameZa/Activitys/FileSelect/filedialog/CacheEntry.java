package com.DrameZa.Activitys.FileSelect.filedialog;

public class CacheEntry {
   public String filePath;
   public String pageInfo;
   public String pageCount;
   public String fileSize;
   
   /**
    * pageInfo takes no part in equality. A null filePath, pageCount or fileSize on either entry
    * throws from compareTo.
    */
   @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        
        if(obj instanceof CacheEntry){
            CacheEntry cacheEntry = (CacheEntry)obj;
            if(this.filePath.compareTo(cacheEntry.filePath) == 0){
                if(this.pageCount.compareTo(cacheEntry.pageCount) ==0){
                    if(this.fileSize.compareTo(cacheEntry.fileSize) == 0){
                        isEqual = true;
                    }
                }
            }
        }
        return isEqual;
    }
}
