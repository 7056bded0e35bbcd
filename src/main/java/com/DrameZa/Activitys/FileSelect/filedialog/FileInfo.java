/*
 * Splits a file path into file name, base name, extension and parent path when constructed, and
 * records whether the path was a directory at that moment. Both constructors run the same three
 * steps on the absolute path. Only getSize queries the file again on each call. A path that does
 * not exist is treated as a plain file with its name parsed normally.
 */
package com.DrameZa.Activitys.FileSelect.filedialog;

import java.io.File;

public class FileInfo {
    private String fileName;
    private boolean directory;
    private String extension;
    private String baseName;
    private String absolutePath;
    private String path;
    private String parentPath;
    private String inputPath;
    private File file;
    
    public FileInfo(File file){
        this.directory = false;
        this.file = file;
        this.absolutePath = file.getAbsolutePath();
        this.path = this.absolutePath;
        readParent(file);
        checkDirectory(file);
        parseName(file);
    }
    
    public FileInfo(String path){
        this.inputPath = path;
        initFromPath(path);
    }
    
    private void initFromPath(String path){
        File file = new File(path);
        this.directory = false;
        this.file = file;
        this.absolutePath = file.getAbsolutePath();
        this.path = this.absolutePath;
        readParent(file);
        checkDirectory(file);
        parseName(file);
    }
    
    private void checkDirectory(File file){
      if(file.isDirectory())
         this.directory = true;
   }
    
    private void parseName(File file){
        String filepath = file.getAbsolutePath();
        String name;
      
        // Splits on "/" when present and otherwise on backslashes. The last segment is the name.
        if(filepath.contains("/")){
         String[] dirs = filepath.split("/");
         name = dirs[dirs.length - 1];
        }else{
         String[] dirs = filepath.split("\\\\");
         name = dirs[dirs.length - 1];
      }
      
        this.fileName = name;
      
        // Splits at the last dot: "a.b.zip" gives base "a.b" and extension "zip", and ".nomedia"
        // gives base "" and extension "nomedia". A name with no dot gets an empty extension, never
        // null.
        int pos = name.lastIndexOf(".");
        if(pos != -1){
            this.baseName = name.substring(0, pos);
            pos++;
            this.extension = name.substring(pos);
        }else{
            this.baseName = name;
            this.extension = "";
        }
   }
    
    public long getSize(){
        return file.length();
      }
    
    private void readParent(File file) {
        // Null for a root path with no parent.
        this.parentPath = file.getParent();
        return;
    }
   
    public String getFileName() {
        return this.fileName;
    }
   
    public String getParentPath() {
        return this.parentPath;
    }
   
    public String getExtension() {
        return this.extension;
    }
   
    public String getBaseName() {
        return this.baseName;
    }
   
    public boolean isDirectory() {
       return this.directory;
   }
}
