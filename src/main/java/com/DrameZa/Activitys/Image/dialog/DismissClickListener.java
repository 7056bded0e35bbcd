/*
 * Cancel button of the go-to-page dialog: closes it without telling the page listener anything.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GotoPageDialog dialog;

    DismissClickListener(GotoPageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
