/*
 * Handles OK on the start prompt: closes it, marks the tutorial as accepted, and starts the sample
 * copy with its progress dialog.
 */
package com.DrameZa.tutorial;

import android.content.DialogInterface;

class TutorialStartListener implements DialogInterface.OnClickListener
{
    final TutorialManager manager;

    TutorialStartListener(TutorialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TutorialManager.tutorialAccepted = true;
        manager.startSampleDownload();
    }
}
