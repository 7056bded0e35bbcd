/*
 * Handles Cancel in the exit-confirmation dialog by showing again the tutorial step held in the
 * manager's shared step counter.
 */
package com.DrameZa.tutorial;

import android.content.DialogInterface;

class TutorialExitCancelListener implements DialogInterface.OnClickListener
{
    final TutorialManager manager;

    TutorialExitCancelListener(TutorialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.showStep(TutorialManager.step);
    }
}
