package com.DrameZa.Activitys.Image.cleanup;

import android.app.ProgressDialog;

import app.storage.StorageUtils;
import com.DrameZa.util.DebugHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the image cache directory on its own thread, then reports through CleanupCallback.
 */
public class TempFileCleaner extends Thread {


	private int mode;
	private CleanupCallback callback;

	public TempFileCleaner(int mode, CleanupCallback cb) {
		this.mode = mode;
		callback = cb;
	}

	/**
	 * Passes no dialog, so no progress is reported.
	 */
	private void clearCacheDir() {
		File dir = new File(StorageUtils.getImageCachePath());
		deleteDirectory(dir, null);
	}

	/**
	 * Renames the file to its path with the current milliseconds appended, then deletes the
	 * renamed copy. If the rename fails, the file stays in place under its own name, as does a
	 * directory that still holds files.
	 */
	private void deleteFile(File file) {
		String[] left = file.list();
		if (left != null && left.length > 0)
			return;
		File delFile = new File(file.getAbsolutePath()
				+ System.currentTimeMillis());

		if (file.renameTo(delFile))
			if (delFile.delete()) {
				DebugHelper.logDebug("임시파일 삭제", delFile.getName());
			}
	}

	/**
	 * Shared by every walk and never reset. Each child visited and each finished directory adds
	 * one, so a directory with two files advances it by three.
	 */
	int progress = 0;

	/**
	 * Depth first: a subdirectory's contents are removed before the subdirectory itself. Always
	 * returns 0.
	 */
	private int deleteFilesRecursive(File dir, ProgressDialog dialog) {

		for (File child : dir.listFiles()) {
			if (dialog != null)
				dialog.setProgress(progress++);
			if (child.isDirectory()) {
				deleteFilesRecursive(child, dialog);
				deleteFile(child);
			} else {
				deleteFile(child);
			}
		}

		if (dialog != null)
			dialog.setProgress(progress++);

		return 0;
	}

	/**
	 * Same walk as deleteFilesRecursive. Subdirectories are always emptied by the same rule and
	 * then removed if nothing in them was kept.
	 */
	private int deleteFilesNotIn(File dir, ProgressDialog dialog,
			ArrayList exceptList) {

		for (File child : dir.listFiles()) {
			if (dialog != null)
				dialog.setProgress(progress++);
			if (!child.isDirectory()) {

				// 목록의 항목 중 어느 것도 파일 이름을 포함하지 않으면 삭제
				boolean notListed = true;
				for (String exceptFile : (ArrayList<String>) exceptList) {
					if (exceptFile.contains(child.getName())) {
						notListed = false;
						break;
					}
				}

				if (notListed) {
					deleteFile(child);
				}
			} else {
				deleteFilesNotIn(child, dialog, exceptList);
				deleteFile(child);

			}

		}

		if (dialog != null)
			dialog.setProgress(progress++);

		return 0;
	}

	private void clearCacheDirExcept() {
		File dir = new File(StorageUtils.getImageCachePath());
		ArrayList<String> except = listCacheFiles();
		deleteDirectoryExcept(dir, null, except);
	}

	/**
	 * Collects absolute paths of the top level of the cache directory only. The list is empty when
	 * the directory cannot be listed.
	 */
	private ArrayList listCacheFiles() {
		File dir = new File(StorageUtils.getImageCachePath());

		ArrayList<String> except = new ArrayList<String>();
		if (dir.listFiles() != null)
			for (File f : dir.listFiles()) {
				except.add(f.getAbsolutePath());
			}
		return except;
	}

	/**
	 * listFiles() is null when dir is not a directory or cannot be read. In that case nothing is
	 * deleted. Always returns true.
	 */
	public boolean deleteDirectory(File dir, ProgressDialog dialog) {
		if (dir.listFiles() != null) {

			deleteFilesRecursive(dir, dialog);
			deleteFile(dir);
		}

		return true;
	}

	public boolean deleteDirectoryExcept(File dir, ProgressDialog dialog,
			ArrayList exceptList) {
		// Skipped entirely when dir cannot be listed. Always returns true.
		if (dir.listFiles() != null) {

			deleteFilesNotIn(dir, dialog, exceptList);
			deleteFile(dir);
		}

		return true;
	}

	@Override
	public void run() {
		// Mode 256 selects the variant with an exception list, and any other value clears
		// everything.
		if (this.mode == 256) {
			clearCacheDirExcept();
		} else {
			clearCacheDir();
		}
		// Runs on this worker thread, not the UI thread.
		callback.onCleanupComplete();
	}
}
