/*
 * Gives one shared instance that rereads free space and length for whichever path is passed to
 * each getInstance call. The values therefore always belong to the most recent path, and
 * File.getFreeSpace reports 0 when the path names no partition.
 */
package com.DrameZa.Activitys.FileSelect.filedialog;

import java.io.File;

public class DiskSpaceInfo {
    private static DiskSpaceInfo instance;
    private long freeSpace;
    private long fileLength;
    
    private DiskSpaceInfo(String refPath) {
        refresh(refPath);
    }

    public synchronized static DiskSpaceInfo getInstance(String refPath) {
        if (instance == null) {
            instance = new DiskSpaceInfo(refPath);
        }
        instance.refresh(refPath);
        return instance;
    }
    
    private void refresh(String refPath){
        File file = new File(refPath);
        freeSpace = file.getFreeSpace();
        fileLength = file.length();
    }
    
    public long getFreeSpace(){
        return this.freeSpace;
    }
}
