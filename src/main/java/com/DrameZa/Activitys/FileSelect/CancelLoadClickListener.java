/*
 * Cancel-button handler for the file-loading dialog. It flags the browser and its tree token as
 * cancelled, stops the loader if one exists, then cancels the dialog.
 */
package com.DrameZa.Activitys.FileSelect;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.concurrent.CancellationException;

class CancelLoadClickListener implements DialogInterface.OnClickListener {
    final FileBrowser controller;

    CancelLoadClickListener(FileBrowser controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When loading fails, loadSelectedFile reads this flag to post message 102 instead of 101.
        controller.cancelled = true;
        if (controller.cancelToken != null) {
            controller.cancelToken.cancelled = true;
        }
        try {
            // 로더가 아직 만들어지지 않았을 수 있다.
            if (controller.fileLoader != null) {
                controller.fileLoader.cancel();
            }
        } catch (CancellationException e) {
        }
        ((ProgressDialog) dialog).cancel();
    }
}
