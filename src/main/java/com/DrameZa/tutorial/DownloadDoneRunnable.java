/*
 * Runs on the manager's handler after the sample copy ends, closing the progress dialog and then
 * showing the step held in the shared counter.
 */
package com.DrameZa.tutorial;

class DownloadDoneRunnable implements Runnable
{
    final DownloadCallback callback;

    DownloadDoneRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.manager.progressDialog.dismiss();
        callback.manager.showStep(TutorialManager.step);
    }
}
