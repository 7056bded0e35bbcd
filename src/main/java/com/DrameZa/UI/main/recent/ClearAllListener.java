package com.DrameZa.UI.main.recent;

import android.content.DialogInterface;

/**
 * Deletes every listed record first, then rebuilds the list once at the end.
 */
class ClearAllListener implements DialogInterface.OnClickListener {
    final RecentFileView owner;

    ClearAllListener(RecentFileView p1) {
        owner = p1;
    }

    @Override
    public void onClick(DialogInterface p1, int p2) {
        for (RecentFileEntry entry : owner.items) {
            owner.removeRecord(entry);
        }
        owner.setup();
    }
}
