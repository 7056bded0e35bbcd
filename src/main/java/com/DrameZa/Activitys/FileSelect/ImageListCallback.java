/*
 * Receives the image list from a folder scan. It closes the loading dialog, then either shows a
 * toast when the list is empty or stores the list and opens the folder in the viewer.
 */
package com.DrameZa.Activitys.FileSelect;

import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

class ImageListCallback implements ScanCallback {
    final FileBrowser controller;
    final File folder;

    ImageListCallback(FileBrowser controller, File folder) {
        this.controller = controller;
        this.folder = folder;
    }

    @Override
    public void onScanComplete(ArrayList imageList) {
        controller.dismissProgress();
        int imageCount = imageList.size();
        if (imageCount <= 0) {
            Toast.makeText(controller.activity, "폴더에 그림 파일이 없습니다.", Toast.LENGTH_LONG).show();
        } else {
            // Must be set before openFolderInViewer, which puts imageList into the intent.
            controller.imageList = imageList;
            controller.openFolderInViewer(folder);
        }
    }
}
