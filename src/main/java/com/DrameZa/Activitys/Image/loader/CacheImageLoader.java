package com.DrameZa.Activitys.Image.loader;

import archive.base.ArchiveManager;
import app.storage.StorageUtils;

import com.DrameZa.util.DebugHelper;

import java.io.File;
import java.util.List;

/**
 * 이미지를 메모리에 불러온다. 별도의 쓰레드로 실행된다. 필수 속성: 작업디렉토리, 파일목록, 로드할 파일의 인덱스
 */
public class CacheImageLoader extends Thread {
	private static final String TAG = CacheImageLoader.class.getSimpleName();
	private volatile boolean cancelled;
	private int index;
	private List files;
	private final ArchiveManager cache;
	private final String workDir;
	private boolean running;
	private LoadListener listener;

	public CacheImageLoader(final String workDirectory, final List files,
			final int index, final ArchiveManager cache, String key,
			LoadListener listener) {
		super();
		setName("CacheImageLoader " + index);
		this.workDir = workDirectory;
		this.cancelled = false;
		this.index = index;
		this.files = files;
		this.cache = cache;
		this.listener = listener;
		this.running = false;
	}

	/**
	 * The checks run in this order: cancelled, index range, already held by the cache, already on
	 * disk. A failure is not thrown on. It reaches the listener with its LoadException code, as
	 * do a null extract result and any other exception (LOAD_FAIL).
	 */
	private synchronized void load(int index) {
		try {
			if (cancelled)
				throw new LoadException(this, LoadException.CANCELLED_PROCESS);
			if (!isValidIndex(index))
				throw new LoadException(this, LoadException.INVALID_INDEX);
			if (!isNotMemoryCached(index))
				throw new LoadException(this, LoadException.FILE_EXISTS);
			if (!isFileAbsent((String) files.get(index)))
				throw new LoadException(this, LoadException.FILE_ON_DISK);

			String path = (String) files.get(index);
			path = cache.extractEntry(workDir, path,index);
			// Checked again because cancel can arrive while the entry is being extracted.
			if (cancelled)
				throw new LoadException(this, LoadException.CANCELLED_PROCESS);
			if (path == null)
				throw new LoadException(this, LoadException.LOAD_FAIL);
			listener.onLoadStatus(index, "로드 완료", LoadException.NO_EXCEPTION);
		} catch (LoadException e) {
			String message = "";
			switch (e.getCode()) {
			case LoadException.INVALID_INDEX:
				message = "키 값이 이상함";
				break;
			case LoadException.FILE_EXISTS:
				message = "파일이 이미 있음";
				break;
			case LoadException.LOAD_FAIL:
				message = "로드 실패";
				break;
			// CANCELLED_PROCESS and FILE_ON_DISK reach the listener with an empty message.
			default:
				break;
			}
			listener.onLoadStatus(index, message, e.getCode());
		} catch (Exception ex) {
			listener.onLoadStatus(index, "로드 실패", LoadException.LOAD_FAIL);
		}
	}

	private boolean isFileAbsent(String imagePath) {
		// The entry name is appended directly to the image cache path.
		String path = StorageUtils.getImageCachePath() + imagePath;
		File f = new File(path);
		return !f.exists();
	}

	private boolean isValidIndex(int index) {
		return !((index < 0) || (index >= files.size()));
	}

	private boolean isNotMemoryCached(int index) {
		Object item = cache.getItem(index);
		if (item != null) {
			DebugHelper.logInfo("캐시 로드", index + "는 이미 있음");
			return false;
		}
		return true;
	}

	/**
	 * The flag is set first so load stops at its next check. Then the archive manager is cancelled
	 * and the thread interrupted.
	 */
	public void cancel() {
		cancelled = true;
		cache.cancel();
		interrupt();
	}

	public int getIndex() {
		return this.index;
	}

	/**
	 * An index outside the list gives null rather than an exception.
	 */
	public String getFile() {
		return (this.index < 0 || files.size() <= this.index) ? null : (String) files
				.get(index);
	}

	/**
	 * Two loaders are equal when they load the same page index.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof CacheImageLoader)
				&& (((CacheImageLoader) o).getIndex() == this.getIndex());
	}

	@Override
	public void run() {
		running = false;
		load(index);
		running = true;
	}

}
