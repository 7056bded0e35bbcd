/*
 * Handles the end-of-file dialog's open-other-file button by calling reopenFile on the presenter
 * held by the dialog's view model.
 */
package com.DrameZa.Activitys.Image.settings;

import android.content.DialogInterface;

class OpenOtherFileListener implements
		DialogInterface.OnClickListener {


    final EndOfFileDialog dialog;
    OpenOtherFileListener(EndOfFileDialog endOfFileDialog) {
      dialog = endOfFileDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.viewModel.presenter.reopenFile();
    }
}
