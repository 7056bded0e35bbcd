package com.DrameZa.Activitys.Image.cleanup;

/**
 * 이 콜백은 비동기 정리 작업이 끝났을 때 호출됨
 */
public interface CleanupCallback {
	/**
	 * Called on the cleaner's thread, so work on views must be posted to the UI thread.
	 */
	void onCleanupComplete();
}
