/*
 * Keeps the go-to-page slider in step with the typed text, clamping the number to the range
 * 1..maxPage.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.SeekBar;

class PageTextWatcher implements TextWatcher {
    final GotoPageDialog dialog;
    final int maxPage;
    final EditText text;

    final SeekBar bar;

    PageTextWatcher(GotoPageDialog dialog, int maxPage, EditText text, SeekBar bar) {
        this.dialog = dialog;
        this.maxPage = maxPage;
        this.text = text;
        this.bar = bar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputText = s.toString();
        // An empty field counts as 0, which the clamp below turns into page 1 without rewriting
        // the text.
        if (inputText.equals("")) {
            inputText = "0";
        }
        int value = Integer.parseInt(inputText);
        if (value > maxPage) {
            value = maxPage;
            // Writing maxPage back runs this watcher again, and that pass finds value equal to
            // maxPage and stops. Typing 250 with 200 pages shows 200.
            text.setText(maxPage+"");
        } else if (value < 1) {
            value = 1;
        }
        bar.setProgress(value);
        // Keeps the cursor at the end after the text is replaced.
        text.setSelection(text.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
