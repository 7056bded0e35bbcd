package com.DrameZa.Activitys.FileSelect;

/**
 * Runs on the UI thread once the "Unzip" thread ends: closes the progress dialog and shows the
 * folder again with the new free space.
 */
class DeleteProgressTask implements Runnable {
    final UpdateTask updateTask;

    DeleteProgressTask(UpdateTask updateTask) {
        this.updateTask = updateTask;
    }

    @Override
    public void run() {
        FileBrowser owner = updateTask.owner;
        owner.dismissProgress();
        owner.updateFreeSpace();
        owner.refreshFilelist(owner.currentPath);
    }
}
