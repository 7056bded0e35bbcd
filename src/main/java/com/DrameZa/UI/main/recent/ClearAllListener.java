/*
 * Positive-button handler of the clear-all dialog: it deletes the database record of every listed
 * entry, then setup reloads the list from the database.
 */
package com.DrameZa.UI.main.recent;

import android.content.DialogInterface;

class ClearAllListener implements DialogInterface.OnClickListener {
    final RecentFileView owner;

    ClearAllListener(RecentFileView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (RecentFileEntry entry : owner.items) {
            owner.removeRecord(entry);
        }
        owner.setup();
    }
}
