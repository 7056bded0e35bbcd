/*
 * Runs when the load timer fires; if the loader is still extracting, it cancels the archive work
 * and reports a null path as failure.
 */
package com.DrameZa.Activitys.Image.loader2;

import com.DrameZa.util.DebugHelper;

import java.util.TimerTask;

class LoadTimeoutTask extends TimerTask {

	final CacheLoaderThread loader;

	LoadTimeoutTask(CacheLoaderThread cacheLoaderThread) {
		loader = cacheLoaderThread;
	}

	@Override
	public void run() {
		DebugHelper.logDebug(CacheLoaderThread.class.getSimpleName(), "파일 로딩 타이머 시작");
		// 아직 로딩 중이면 취소하고 실패로 알린다
		if(loader.loading) {
			loader.cache.cancel();
			loader.callback.onPathLoaded(null);
		}
	}
}
