package com.DrameZa.Activitys.FileSelect;

import com.DrameZa.Activitys.FileSelect.filedialog.DiskSpaceInfo;

import java.io.File;

final class FileUtils {
    /**
     * True when the external storage (root) has more free bytes than the file is long. The path is
     * either a full path or a name in currentDirectory.
     */
    static boolean isSizeSufficient(String root, String currentDirectory, String path) {
        File file = new File(path);
        if (!file.isAbsolute())
            file = new File(currentDirectory, path);
        return DiskSpaceInfo.getInstance(root).getFreeSpace() > file.length();
    }
}
