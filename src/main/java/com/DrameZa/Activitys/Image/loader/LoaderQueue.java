/*
 * Tracks started page loaders through weak references so that one page index is not loaded twice
 * at once. enqueue adds a loader only when its page file is absent and no listed loader shares its
 * index. indexOf and removeStale drop entries whose loader was collected, and removeStale also
 * drops finished ones.
 */
package com.DrameZa.Activitys.Image.loader;

import com.DrameZa.Activitys.Image.storage.PageFiles;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class LoaderQueue {
	ArrayList loaders = new ArrayList();

	private int removeStale(int index) {
		int size;
		// Pruning runs only once more than 20 entries pile up. A dead entry for the requested
		// index is removed and reported as already queued.
		if ((size = loaders.size()) > 20) {
			for (int i = 0; i < loaders.size(); i++) {
				CacheImageLoader loader = ((CacheImageLoader) ((WeakReference) loaders
						.get(i)).get());
				if ((loader == null) || (!loader.isAlive())) {
					if ((loader != null) && (loader.getIndex() == index)) {
						loaders.remove(i);
						return 1;
					}
					loaders.remove(i--);
				}
			}
		}
		return 0;
	}

	private synchronized boolean isQueued(CacheImageLoader loader) {
		if (removeStale(loader.getIndex()) == 1)
			return true;
		for (Iterator iterator = loaders.iterator(); iterator
				.hasNext();) {
			WeakReference ref = (WeakReference) iterator.next();
			CacheImageLoader cacheLoader = ((CacheImageLoader) ref.get());
			if ((cacheLoader != null)
					&& (loader.getIndex() == cacheLoader.getIndex())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the list position of the matching loader, not the page index, or -1.
	 */
	public synchronized int indexOf(int index) {
		for (int i = 0; i < loaders.size(); i++) {
			WeakReference wr;
			try {
				wr = (WeakReference) loaders.get(i);
			} catch (IndexOutOfBoundsException e) {
				return -1;
			}
			if (wr == null) {
				if (i >= loaders.size())
					break;
				loaders.remove(i--);
				continue;
			}
			CacheImageLoader loader = (CacheImageLoader) wr.get();
			if (loader == null) {
				loaders.remove(i--);
				continue;
			}
			if (loader.getIndex() == index)
				return i;
		}
		return -1;
	}

	public synchronized void cancelAll() {
		for (int i = 0; i < loaders.size(); i++) {
			WeakReference wr = (WeakReference) loaders.get(i);
			if (wr == null)
				continue;
			CacheImageLoader loader = (CacheImageLoader) wr.get();
			if (loader != null)
				loader.cancel();
		}
	}

	public synchronized boolean enqueue(CacheImageLoader loader) {
		boolean result = true;
		// When the file already exists, nothing is added and true is returned, so the caller still
		// starts the loader.
		if (!PageFiles.fileExists(loader.getFile())) {
			if (isQueued(loader) == false)
				loaders.add(new WeakReference(loader));
			else
				result = false;
		}
		return result;
	}
}
