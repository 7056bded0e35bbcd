package com.DrameZa.Activitys.Image.loader2;

import archive.base.ArchiveManager;

import java.io.File;
import java.util.Timer;

/**
 * Resolves one archive page to a file path, using the cached entry when present and extracting it
 * otherwise.
 */
public class CacheLoaderThread extends Thread {
	
	ArchiveManager cache;
	
	/**
	 * LoadTimeoutTask reads this to decide whether the load is still running.
	 */
	boolean loading = false;
	
	private final int pageIndex;
	
	PathCallback callback;
	private String folder;
	private String fileName;
	
	private Timer timer;
	private LoadTimeoutTask timeout;
	
	public CacheLoaderThread(ArchiveManager cache, String folder, String fileName, int pageIndex, PathCallback callback) {
		this.cache = cache;
		this.folder = folder;
		this.fileName = fileName;
		this.pageIndex = pageIndex;
		this.callback = callback;
	}
	
	private void startTimeout() {
		
		// 15000 ms means the check runs 15 seconds after extraction starts. The timer thread is
		// a daemon and is cancelled once extraction returns.
		timer = new Timer("LoadingTimer", true);
		timeout = new LoadTimeoutTask(this);
		timer.schedule(timeout, 15000);
		
	}
	
	@Override
	public void run() {
		loading = true;
		String path = cache.getItem(pageIndex);
					
		
		if(null == path) {
			startTimeout();
			path = cache.extractEntry(folder, fileName, pageIndex);
			timer.cancel();
		}
		else {
			File f = new File(path);
			// A cached path whose file no longer exists is reported as null.
			if(!f.exists()) {
				path = null;
			}
		}
		
		// A timeout that has run has already reported the page as failed.
		if (timeout == null || timeout.cancel())
			callback.onPathLoaded(path);
		
		loading = false;
	}

}
