package com.DrameZa.tutorial;

/**
 * Called once the sample archive is in place, on the downloader's thread rather than the UI
 * thread.
 */
public interface DownloadListener {
    public void onFinished();
}
