/*
 * Body of the FileRead thread. It runs loadSelectedFile, so the file loads off the UI thread.
 */
package com.DrameZa.Activitys.FileSelect;

class FileReadRunnable implements Runnable {
    final FileBrowser controller;

    FileReadRunnable(FileBrowser controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.loadSelectedFile();
    }
}
