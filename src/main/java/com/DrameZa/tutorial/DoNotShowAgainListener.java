/*
 * Handles the Yes button of the do-not-show-again dialog by asking the shared manager to store the
 * tutorial as disabled.
 */
package com.DrameZa.tutorial;

import android.content.DialogInterface;

class DoNotShowAgainListener implements DialogInterface.OnClickListener
{
    final TutorialManager manager;

    DoNotShowAgainListener(TutorialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.setTutorialDisabled();
    }
}
