package com.DrameZa.tutorial;

/**
 * Called once the copy of the sample archive ends, also when it failed, on the downloader's thread
 * rather than the UI thread.
 */
public interface DownloadListener {
    public void onFinished();
}
