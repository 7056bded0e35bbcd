/*
 * Handles the end-of-file dialog's exit button by calling closeImage on the presenter held by the
 * dialog's view model.
 */
package com.DrameZa.Activitys.Image.settings;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {
  final EndOfFileDialog dialog;
  ExitListener(EndOfFileDialog endOfFileDialog) {
    dialog = endOfFileDialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
      this.dialog.viewModel.presenter.closeImage();
  }
}
