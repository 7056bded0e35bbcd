package com.DrameZa.Activitys.FileSelect;

/**
 * Runs on the UI thread once the "Unzip" thread ends: closes the progress dialog and shows the
 * folder again with the new free space.
 */
class UnzipDoneTask implements Runnable {
    final UnzipTask unzipTask;

    UnzipDoneTask(UnzipTask unzipTask) {
        this.unzipTask = unzipTask;
    }

    @Override
    public void run() {
        FileBrowser owner = unzipTask.owner;
        owner.dismissProgress();
        owner.updateFreeSpace();
        owner.refreshFilelist(owner.currentPath);
    }
}
