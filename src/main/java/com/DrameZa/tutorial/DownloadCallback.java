/*
 * Receives the end of the sample copy on the downloader thread and posts the follow-up dialog work
 * to the manager's handler.
 */
package com.DrameZa.tutorial;

class DownloadCallback implements DownloadListener
{
    final TutorialManager manager;

    DownloadCallback(TutorialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFinished() {
        manager.handler.post(new DownloadDoneRunnable(this));
    }
}
