/*
 * Handles the neutral button offered on step 2: advances the shared counter and, unlike OK, shows
 * the next step at once.
 */
package com.DrameZa.tutorial;

import android.content.DialogInterface;

class TutorialPassListener implements DialogInterface.OnClickListener
{
    final TutorialManager manager;

    TutorialPassListener(TutorialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TutorialManager.step++;
        manager.showStep(TutorialManager.step);
    }
}
