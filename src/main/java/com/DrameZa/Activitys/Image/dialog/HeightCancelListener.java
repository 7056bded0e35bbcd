/*
 * Cancel button of the height dialog: cancels it and leaves the view port's margin as it was.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.view.View;

class HeightCancelListener implements View.OnClickListener {
    final ImageHeightDialog dialog;

    HeightCancelListener(ImageHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
