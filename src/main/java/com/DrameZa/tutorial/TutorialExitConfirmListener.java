/*
 * Handles OK in the exit-confirmation dialog by clearing the shared accepted flag; no further
 * tutorial dialog is shown from here.
 */
package com.DrameZa.tutorial;

import android.content.DialogInterface;

class TutorialExitConfirmListener implements DialogInterface.OnClickListener
{
    final TutorialManager manager;

    TutorialExitConfirmListener(TutorialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TutorialManager.tutorialAccepted = false;
    }
}
