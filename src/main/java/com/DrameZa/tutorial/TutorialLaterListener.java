/*
 * Handles Later on the start prompt: resets the shared step counter to 0, then offers the
 * do-not-show-again dialog.
 */
package com.DrameZa.tutorial;

import android.content.DialogInterface;

class TutorialLaterListener implements DialogInterface.OnClickListener
{
    final TutorialManager manager;

    TutorialLaterListener(TutorialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TutorialManager.step = 0;
        manager.showDoNotShowAgainDialog();
    }
}
