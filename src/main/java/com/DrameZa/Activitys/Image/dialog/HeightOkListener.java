/*
 * OK button of the height dialog: applies the chosen margin to the view port, redraws it and
 * closes the dialog.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.view.View;

import com.DrameZa.Activitys.Image.ViewConponent.ImageViewPort;

class HeightOkListener implements View.OnClickListener {
    final ImageHeightDialog dialog;
    final ImageViewPort port;

    HeightOkListener(ImageHeightDialog dialog, ImageViewPort port) {
        this.dialog = dialog;
        this.port = port;
    }

    @Override
    public void onClick(View v) {
        // The margin is set before refresh so that the redraw uses it.
        port.setHeightMargin(dialog.selectedHeight);
        port.refresh();
        dialog.dismiss();
    }
}
