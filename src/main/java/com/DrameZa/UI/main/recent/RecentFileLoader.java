package com.DrameZa.UI.main.recent;

import android.database.Cursor;

import com.DrameZa.database.DatabaseAccess;

import java.util.ArrayList;

/**
 * Reads the RECENT_FILE_LIST rows, the last read first.
 */
public class RecentFileLoader {

    /**
     * Returns null when there are no rows, which RecentFileView shows as the no-recent-files notice.
     */
    public ArrayList<RecentFileEntry> load() {
        ArrayList<RecentFileEntry> entries = new ArrayList<RecentFileEntry>();
        DatabaseAccess access = new DatabaseAccess();
        try {
            Cursor c = access.queryRows("RECENT_FILE_LIST", "FILENAME, FILEPATH, READ_DATE", "ORDER BY CAST(READ_DATE AS INTEGER) DESC");
            while (c.moveToNext()) {
                RecentFileEntry entry = new RecentFileEntry();
                entry.fileName = c.getString(0);
                entry.filePath = c.getString(1);
                entry.readDate = Long.parseLong(c.getString(2));
                entries.add(entry);
            }
            c.close();
        } finally {
            access.close();
        }
        return entries.size() > 0 ? entries : null;
    }
}
