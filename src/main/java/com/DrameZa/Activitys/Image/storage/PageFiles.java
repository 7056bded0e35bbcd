/*
 * Checks whether a page image exists on disk. Given a path, loadPageIfExists only tests that file.
 * Given no path, it looks for targetName in the image cache folder and, when the file is found,
 * registers the cached path in the archive manager at index and returns true.
 */
package com.DrameZa.Activitys.Image.storage;

import archive.base.ArchiveManager;
import app.storage.StorageUtils;

import java.io.File;

public class PageFiles {
    public static boolean fileExists(String path) {
        // A null path counts as missing instead of reaching new File.
        return path != null ? new File(path).exists() : false;
    }

    public static boolean loadPageIfExists(String path, String targetName, ArchiveManager archiveManager, int index) {
        boolean exists;
        if (path == null) {
            String cachedPath = StorageUtils.getImageCachePath() + targetName;
            File cachedFile = new File(cachedPath);

            if (cachedFile.exists()) {
                archiveManager.setItem(index, cachedPath);
                exists = true;
            } else {
                exists = false;
            }
        } else {
            File file = new File(path);
            exists = file.exists();
        }
        return exists;
    }
}
