/*
 * Go button of the go-to-page dialog: reports the slider's page through the dialog, which then
 * closes.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.view.View;

class GotoClickListener implements View.OnClickListener {
    final GotoPageDialog dialog;

    GotoClickListener(GotoPageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.gotoSelectedPage();
    }
}
