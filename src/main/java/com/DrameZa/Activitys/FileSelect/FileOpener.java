package com.DrameZa.Activitys.FileSelect;

import com.DrameZa.Activitys.FileSelect.filedialog.FileInfo;

import java.io.File;

/**
 * Opens a tapped file: an archive is read and shown in the viewer; an image opens its folder as
 * an image set. Other listed files (pdf, txt) have no viewer here and are left as they are.
 */
class FileOpener {
    final FileBrowser controller;
    final String currentPath;
    final String currentDirectory;

    FileOpener(FileBrowser controller, String currentPath, String currentDirectory) {
        this.controller = controller;
        this.currentPath = currentPath;
        this.currentDirectory = currentDirectory;
    }

    /** A file this screen opens as an archive: zip, rar or 7z. */
    static boolean isArchive(File file) {
        String ext = new FileInfo(file).getExtension().toLowerCase();
        return ext.equals("zip") || ext.equals("rar") || ext.equals("7z");
    }

    void openFile(String fullPath, File file) {
        String ext = new FileInfo(file).getExtension().toLowerCase();
        if (isArchive(file)) {
            // 0: the free-space check applies.
            controller.checkSpaceAndLoad(0);
        } else if (ext.equals("jpg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp")) {
            File folder = new File(currentDirectory);
            new FolderScanner(folder, new ImageListCallback(controller, folder)).start();
        }
    }
}
