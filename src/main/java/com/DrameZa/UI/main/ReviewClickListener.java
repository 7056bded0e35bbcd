/*
 * Positive-button handler of the review dialog: a tap calls openStore on the ReviewDialog it was
 * built with.
 */
package com.DrameZa.UI.main;

import android.content.DialogInterface;

class ReviewClickListener implements DialogInterface.OnClickListener {
    final ReviewDialog dialog;

    ReviewClickListener(ReviewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.openStore();
    }
}
