package com.DrameZa.Activitys.FileSelect;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

import app.sort.strings.StringSorter;
import archive.base.ArchiveReader;

/**
 * Lists the image files of one folder, sorted, as absolute paths, on its own thread, and hands
 * them to the callback on the UI thread.
 */
class FolderScanner extends Thread {
    final File folder;
    final ScanCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    FolderScanner(File folder, ScanCallback callback) {
        super("FolderScan");
        this.folder = folder;
        this.callback = callback;
    }

    @Override
    public void run() {
        ArrayList images = new ArrayList();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && ArchiveReader.isImageFile(file.getName()))
                    images.add(file.getAbsolutePath());
            }
        }
        final ArrayList sorted = new StringSorter().sortStrings(images);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanComplete(sorted);
            }
        });
    }
}
