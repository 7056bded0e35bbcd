/*
 * Handles OK on a step dialog by advancing the shared step counter. The next dialog appears only
 * when the counter reaches 5; otherwise the dialog just closes.
 */
package com.DrameZa.tutorial;

import android.content.DialogInterface;

class TutorialNextListener implements DialogInterface.OnClickListener
{
    final TutorialManager manager;

    TutorialNextListener(TutorialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TutorialManager.step++;
        // Reaching 5 shows the last step, which resets the counter to 0, and then clears the
        // accepted flag.
        if(TutorialManager.step ==5) {
            manager.showStep(TutorialManager.step);
            TutorialManager.tutorialAccepted=false;
        }
    }
}
