/*
 * Runs when the loading dialog is cancelled; with Back disabled, that happens through
 * CancelLoadClickListener's cancel() call. It stops the archive manager and flags the browser as
 * cancelled.
 */
package com.DrameZa.Activitys.FileSelect;

import android.content.DialogInterface;

class LoadCancelListener implements DialogInterface.OnCancelListener {
    final FileBrowser controller;

    LoadCancelListener(FileBrowser controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        controller.unzipper.cancel();
        controller.cancelled = true;
        dialog.dismiss();
    }
}
