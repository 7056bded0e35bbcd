/*
 * Handles a tap on a file row: records its position on the dialog, then closes the dialog through
 * release so the callback receives that position.
 */
package com.DrameZa.Activitys.Image.filelist;

import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final FileListDialog dialog;

    FileItemClickListener(FileListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (view.isFocused()) {

        }

        dialog.selectedIndex = position;
        dialog.release();
    }
}
