/*
 * Finds the device's storage mount root. Both methods prefer /storage when it exists and otherwise
 * use /mnt, so they always agree on the root. listStorageRoots returns that root's children, which
 * File.listFiles gives as null when the directory cannot be read.
 */
package com.DrameZa.Activitys.FileSelect.filedialog;

import java.io.File;

public final class StorageUtil {
    public static File[] listStorageRoots(){
        File emulatedRoot = new File("/storage");
        File externalRoot = new File("/mnt");
        
        if(emulatedRoot.exists()){
            return emulatedRoot.listFiles();
        }else{
            return externalRoot.listFiles();
        }
    }
    
    public static String getStorageRootPath(){
        String rootPath = null;
        
        File emulatedRoot = new File("/storage");
        File externalRoot = new File("/mnt");
        
        if(emulatedRoot.exists()){
            rootPath = emulatedRoot.getAbsolutePath();
        }else{
            rootPath = externalRoot.getAbsolutePath();
        }
        
        return rootPath;
    }
}
