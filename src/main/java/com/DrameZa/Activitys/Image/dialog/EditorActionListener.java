/*
 * Lets the keyboard's go key on the page field jump to the chosen page, the same way the go button
 * does.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final GotoPageDialog dialog;

    EditorActionListener(GotoPageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO :
                dialog.gotoSelectedPage();
        }

        // Every editor action is reported as handled, not only go.
        return true;
    }
}
