/*
 * OK button of the size dialog: runs applySize, which saves and closes only when the field holds a
 * whole number.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.view.View;

class SizeOkListener implements View.OnClickListener {
    final ImageSizeDialog dialog;

    SizeOkListener(ImageSizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.applySize();
    }
}
