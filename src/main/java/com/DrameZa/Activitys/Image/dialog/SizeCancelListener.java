/*
 * Cancel button of the size dialog: closes it without saving or calling the confirm listener.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.view.View;

class SizeCancelListener implements View.OnClickListener {
    final ImageSizeDialog dialog;

    SizeCancelListener(ImageSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
