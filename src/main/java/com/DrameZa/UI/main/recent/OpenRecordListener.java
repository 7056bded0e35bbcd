/*
 * Positive-button handler of the info dialog: passes the chosen entry's file path to the view's
 * FileOpenListener, which does the opening.
 */
package com.DrameZa.UI.main.recent;

import android.content.DialogInterface;

class OpenRecordListener implements DialogInterface.OnClickListener {
    final RecentFileView owner;
    final RecentFileEntry entry;
    
    OpenRecordListener(RecentFileView view, RecentFileEntry entry) {
        super();
        owner = view;
        this.entry = entry;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openListener.onFileOpen(entry.filePath);
    }
}
