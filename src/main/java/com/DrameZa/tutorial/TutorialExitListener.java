/*
 * Handles the Exit button of each tutorial step dialog by opening the manager's exit-confirmation
 * dialog instead of leaving at once.
 */
package com.DrameZa.tutorial;

import android.content.DialogInterface;

class TutorialExitListener implements DialogInterface.OnClickListener
{
    final TutorialManager manager;

    TutorialExitListener(TutorialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.showExitDialog();
    }
}
