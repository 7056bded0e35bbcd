/*
 * Builds and immediately shows the file-select screen's alert dialogs: a plain message, the
 * extract confirmation and the delete-cache confirmation. Only showDeleteCacheDialog takes its
 * confirm action from the caller; the extract dialog wires its own listener from the controller it
 * receives.
 */
package com.DrameZa.Activitys.FileSelect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.DrameZaPlus.R;

public class DialogHelper {
    public static void showMessageDialog(Context context, String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // A null listener makes OK simply close the dialog.
        dialog.setPositiveButton(R.string.String_OK, null);
        dialog.show();
    }

    /**
     * Asks whether to extract the archive into a folder beside it; OK checks the free space and
     * extracts.
     */
    public static void showUnzipDialog(FileBrowser controller, String fileName) {
        // Built on controller.activity, so the controller's activity must be set before this is
        // called.
        AlertDialog.Builder dialog = new AlertDialog.Builder(controller.activity);
        dialog.setTitle(fileName);
        dialog.setMessage(R.string.FileDialog_Unzip_Message);
        dialog.setPositiveButton(R.string.String_OK, new FreeSpaceConfirmListener(controller, fileName, controller.activity));
        dialog.setNegativeButton(R.string.String_Cancel, null);
        dialog.show();
    }

    public static void showDeleteCacheDialog(Activity activity, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(R.string.FileDialog_DeleteCache_Title);
        dialog.setPositiveButton(R.string.String_Yes, listener);
        // Passing null leaves No to just dismiss, so nothing is deleted.
        dialog.setNegativeButton(R.string.String_No, null);
        dialog.show();
    }
}
