/*
 * Positive-button handler of the single-entry delete confirmation. It holds the entry that was
 * selected when RecentFileView built that dialog.
 */
package com.DrameZa.UI.main.recent;

import android.content.DialogInterface;

/**
 * Deletes the database record, then rebuilds the shown list.
 */
class DeleteRecordListener implements DialogInterface.OnClickListener {
    final RecentFileView owner;
    final RecentFileEntry entry;
    
    DeleteRecordListener(RecentFileView view, RecentFileEntry entry) {
        super();
        owner = view;
        this.entry = entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.removeRecord(entry);
        owner.setup();
    }
}
