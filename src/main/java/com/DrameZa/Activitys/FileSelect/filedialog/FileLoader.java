/*
 * Opens an archive, lists the image entries in it, and checks that at least one entry extracts
 * before handing the list over. load runs in order: resolve the encoding, open through
 * ArchiveManager, list images, stop on a null or empty list, optionally reorder through FileTree
 * when sortType is 0, extract a test entry, notify the listener, and finally store the list in
 * files. cancel only sets a flag that load checks between these steps. Nothing shown clears the
 * flag, so after cancel each later load on this instance throws FileSelectException.
 */
package com.DrameZa.Activitys.FileSelect.filedialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import app.archive.zlib.ZlibController;
import archive.base.ArchiveManager;
import fs.tree.FileTree;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class FileLoader {
    private String currentPath;
    private ArrayList files;
    private boolean cancelled;
    private ArchiveManager archiveReader;
    private Activity activity;
    private int resultCode;
   
    public FileLoader(Activity activity){
        this.activity = activity;
        cancelled = false;
    }
    
    /**
     * Tries entries in order and returns 0 at the first one that extracts to a non-null result.
     * For three entries where the first fails and the second succeeds, two extractions run. An
     * empty list or no success gives -1.
     */
    private int extractAnyEntry(String refPath, ArrayList files){
        int result = -1;
        
        for(int i = 0; i < files.size(); i++){
            String path = (String)files.get(i);
            String extracted = archiveReader.extractEntry(refPath, path, 0);
            if(extracted != null){
                result = 0;
                break;
            }else{
                result = -1;
            }
        }
        
        return result;
    }
    
    private String resolveEncoding(String refPath, String encoding){
        String targetEncoding = encoding;
        
        // The check looks for "zip" anywhere in the path, so a folder name containing zip also
        // triggers it.
        if(refPath.contains("zip") && encoding.equals("UTF-8")){
            ZlibController controller = new ZlibController(activity, encoding);
            if(controller.checkFirstEntry(refPath)){
                targetEncoding = "UTF-8";
            }
        }
        
        return targetEncoding;
    }
    
    public void cancel(){
        cancelled = true;
    }
   
    public void load(String refPath, String encoding, ArrayList files, Dialog dialog, Handler handler, int sortType, OnFilesLoadedListener listener) throws FileSelectException {
        currentPath = refPath;
        encoding = resolveEncoding(refPath, encoding);
        
        FileInfo fileInfo = new FileInfo(refPath);
        String fileName = fileInfo.getFileName();
        String parentPath = fileInfo.getParentPath();
        archiveReader = new ArchiveManager(activity);
        archiveReader.open(refPath, encoding);
        // Reset before any check, so after a failed load getFiles returns an empty list rather
        // than the previous one.
        this.files = new ArrayList();
        
        ArrayList pathList = archiveReader.listImages(new File(refPath));
        FileTree fileTree = null;
        
        // resultCode is -1 for a missing or empty list and 0 for cancellation. A null list only
        // dismisses the dialog, while an empty list also sends handler message 100.
        if(pathList == null){
            resultCode = -1;
            dialog.dismiss();
            throw new FileSelectException("취소 이벤트 발생");
        }else if(pathList.isEmpty() && !cancelled){
            dialog.dismiss();
            resultCode = -1;
            handler.sendEmptyMessage(100);
            throw new FileSelectException("취소 이벤트 발생");
        }
        
        if(cancelled){
            resultCode = 0;
            throw new FileSelectException("취소 이벤트 발생");
        }
        
        if(sortType == 0){
            if(cancelled){
                throw new FileSelectException("취소 이벤트 발생");
            }
            fileTree = new FileTree(pathList);
            pathList = fileTree.toPathList();
        }
        
        if(cancelled){
            resultCode = 0;
            throw new FileSelectException("취소 이벤트 발생");
        }
        
        int extractResult = -1;
        if(pathList.size() > 0){
            archiveReader.setItemCount(pathList.size());
            extractResult = extractAnyEntry(refPath, pathList);
        }
        
        // With sortType 0, the listener runs only after a successful extraction and with no
        // cancellation. Other sort types notify before the extraction check, so the listener can
        // receive a list even when load then throws.
        if(sortType == 0){
            if(extractResult == 0 && !cancelled){
                listener.onLoaded(pathList);
            }
        }else{
            listener.onLoaded(pathList);
        }
        
        if (extractResult == -1) {
            dialog.dismiss();
            handler.sendEmptyMessage(100);
            throw new FileSelectException("에러 발생 : 파일에 문제가 있는거 같음.");
        }
        
        // The tree's own cancelled flag is cleared before throwing, so the next tree check starts
        // from false.
        if(fileTree != null && fileTree.cancelled){
            fileTree.cancelled = false;
            throw new FileSelectException("취소 이벤트 발생");
        }
        
        this.files = pathList;
    }
    
    public boolean isCancelled(){
        return this.cancelled;
    }
    
    public String getCurrentPath(){
        return currentPath;
    }
    
    public ArrayList getFiles(){
        return files;
    }
}
