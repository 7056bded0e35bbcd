package com.DrameZa.UI.main;

import android.content.DialogInterface;

/**
 * Positive-button handler; it opens the store page whatever button index it receives.
 */
class ReviewClickListener implements DialogInterface.OnClickListener {
    final ReviewDialog dialog;

    ReviewClickListener(ReviewDialog p1) {
        dialog = p1;
    }

    @Override
    public void onClick(DialogInterface p1, int p2) {
        dialog.openStore();
    }
}
