/*
 * Copies each slider position into the page field as text, where PageTextWatcher reads it back.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.widget.EditText;
import android.widget.SeekBar;

class ProgressTextListener implements SeekBar.OnSeekBarChangeListener {
    final GotoPageDialog dialog;
    final EditText text;

    ProgressTextListener(GotoPageDialog dialog, EditText text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also runs for changes made in code. The watcher's setProgress with the same value
        // ends the loop, and a slider at 0 comes back as 1.
        text.setText(progress+"");

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
