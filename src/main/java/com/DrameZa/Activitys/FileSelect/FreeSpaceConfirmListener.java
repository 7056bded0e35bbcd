/*
 * Confirm handler bound to one archive name. The space check uses the external storage root and
 * the browser's current directory, and when it passes the name goes to startExtraction.
 */
package com.DrameZa.Activitys.FileSelect;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;

import com.DrameZaPlus.R;

/**
 * Dialog button handler that rechecks free space before extracting fileName. When space is short
 * it shows a message instead and nothing is extracted.
 */
final class FreeSpaceConfirmListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final FileBrowser controller;
    final String fileName;

    FreeSpaceConfirmListener(FileBrowser controller, String fileName, Activity activity) {
        this.controller = controller;
        this.fileName = fileName;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The prompt closes first, so the progress or message dialog that follows is not stacked
        // on top of it.
        dialog.dismiss();
        boolean sufficient = FileUtils.isSizeSufficient(Environment.getExternalStorageDirectory().getAbsolutePath(), controller.getCurrentDirectory(), fileName);
        if (sufficient) {
            // startExtraction builds the archive path and the target folder from the browser's
            // currentPath and this name.
            controller.startExtraction(fileName);
        } else {
            DialogHelper.showMessageDialog(activity, activity.getString(R.string.FileDialog_NoFreeSpaceAlter_Title),
                    activity.getString(R.string.FileDialog_NoFreeSpaceAlter_Message));
        }
    }
}
