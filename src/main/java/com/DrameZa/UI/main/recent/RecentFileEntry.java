package com.DrameZa.UI.main.recent;

/**
 * One RECENT_FILE_LIST row: the file's base name, its absolute path and when it was last read
 * (epoch milliseconds).
 */
public class RecentFileEntry {
    public String fileName;
    public String filePath;
    public long readDate;
}
