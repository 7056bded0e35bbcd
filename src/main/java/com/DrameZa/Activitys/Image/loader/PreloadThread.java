/*
 * Starts cache loader threads for the pages around one page index, in one of two directions, and
 * records each in a shared LoaderQueue so that pages already being loaded are skipped. run chooses
 * the direction once. cancel stops every loader still referenced in the queue, not this thread.
 */
package com.DrameZa.Activitys.Image.loader;

import archive.base.ArchiveManager;

import java.util.List;

/**
 * 현재 페이지 앞뒤의 이미지를 미리 불러온다. 로드하는 쓰레드 정지가 가능하다.
 */
public class PreloadThread extends Thread {
	private ArchiveManager cache;
	private String key;
	private List files;
	private int pageIndex;
	private final boolean isBackward;
	private final int preloadCount;
	private LoaderQueue queue;
	private LoadListener listener;
	private String cacheDir;

	public PreloadThread(String cacheDir, List files, int pageIndex,
			ArchiveManager cache, LoadListener listener, boolean isBackward,
			int preloadCount, LoaderQueue queue) {
		super(pageIndex + " loaing thread");
		this.preloadCount = preloadCount;
		this.cacheDir = cacheDir;
		this.files = files;
		this.pageIndex = pageIndex;
		this.key = cache.getEncoding();
		this.listener = listener;
		this.isBackward = isBackward;
		this.cache = cache;
		this.queue = queue;
	}

	/**
	 * With pageIndex 5 and preloadCount 3, page 6 starts at priority 9, then pages 4, 3 and 2
	 * start at priorities 8, 7 and 6. An index below 0 ends the method.
	 */
	private void preloadNext() {
		CacheImageLoader loader;
		loader = new CacheImageLoader(cacheDir, files, pageIndex + 1, cache,
				key, listener);
		if (queue.enqueue(loader)) {
			loader.setPriority(9);
			loader.start();
		}
		// 백그라운드에서 로드
		CacheImageLoader pageLoader;
		for (int distance = 1; distance <= preloadCount; distance++) {
			int index = pageIndex - distance;
			if (index < 0)
				return;
			pageLoader = new CacheImageLoader(cacheDir, files, index, cache, key,
					listener);
			if (queue.enqueue(pageLoader)) {
				pageLoader.setPriority(9 - distance);
				pageLoader.start();
			}
		}
	}

	private void preloadPrevious() {
		CacheImageLoader pageLoader;
		int index = pageIndex - 1;
		// If the queue refuses the previous page, its file name is registered directly with the
		// archive manager instead.
		if (queue.indexOf(index) == -1) {
			pageLoader = new CacheImageLoader(cacheDir, files, index, cache, key,
					listener);
			if (queue.enqueue(pageLoader))
				pageLoader.start();
			else
				cache.setItem(index, (String) files.get(index));
		}
		for (int distance = 1; distance <= preloadCount; distance++) {
			index = pageIndex + distance;
			if (queue.indexOf(index) != -1)
				continue;
			// Pages ahead that are already in the queue are skipped, and the first index past the
			// file list stops the loop.
			if (files.size() <= index)
				return;
			pageLoader = new CacheImageLoader(cacheDir, files, pageIndex + distance, cache,
					key, listener);
			if (queue.enqueue(pageLoader)) {
				pageLoader.setPriority(9 - distance);
				pageLoader.start();
			}
		}
	}

	public synchronized void cancel() {
		queue.cancelAll();
	}

	@Override
	public void run() {
		if (this.isBackward)
			preloadPrevious();
		else
			preloadNext();
	}
}
