/*
 * Holds the display name and folder of one row in the file list.
 */
package com.DrameZa.Activitys.Image.filelist;

class FileEntry {
    final FileListDialog owner;
    public String name;
    public String folder;

    public FileEntry(FileListDialog owner, String name, String folder) {
        this.owner = owner;
        this.name = name;
        this.folder = folder;
    }
}
