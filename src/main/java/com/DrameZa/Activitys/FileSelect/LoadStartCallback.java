/*
 * Cleanup completion hook. The FileRead thread starts only once TempFileCleaner finishes, so
 * loading begins after the temp-file cleanup.
 */
package com.DrameZa.Activitys.FileSelect;

import com.DrameZa.Activitys.Image.cleanup.CleanupCallback;

class LoadStartCallback implements CleanupCallback {
    final FileBrowser controller;

    LoadStartCallback(FileBrowser controller) {
        this.controller = controller;
    }

    @Override
    public void onCleanupComplete() {
        controller.startFileReadThread();
    }
}
