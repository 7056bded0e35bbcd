package com.DrameZa.Activitys.FileSelect;

import com.DrameZa.Activitys.FileSelect.filedialog.CacheStorage;
import com.DrameZa.Activitys.FileSelect.filedialog.OnFilesLoadedListener;

import java.util.ArrayList;

/**
 * Keeps the page list FileLoader made in the text cache (DrameZa/Cache/<name>.cache), which the
 * viewer reads when it is started with Cache, and which lets the next open skip the loader. Then
 * closes the loading dialog.
 */
class FileListCallback implements OnFilesLoadedListener {
    final FileBrowser controller;

    FileListCallback(FileBrowser controller) {
        this.controller = controller;
    }

    @Override
    public void onLoaded(ArrayList files) {
        new CacheStorage().writeCacheFile(controller.currentFileName, files);
        controller.dismissProgress();
    }
}
