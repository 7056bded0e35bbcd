/*
 * Tracks the height slider. Each new position is shown in the current-value label and stored in
 * the dialog's selectedHeight, which HeightOkListener applies on OK.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.widget.SeekBar;
import android.widget.TextView;

class HeightSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ImageHeightDialog dialog;
    final TextView currentText;

    HeightSeekBarListener(ImageHeightDialog dialog, TextView currentText) {
        this.dialog = dialog;
        this.currentText = currentText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        currentText.setText(progress+"");
        dialog.selectedHeight = progress;
    }

    /**
     * Touch start and stop need no work, since the value is taken on every change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
