/*
 * Lets the user pick a page with a slider and a number field that are kept in step.
 * PageTextWatcher clamps typed numbers to 1..maxPage and moves the slider, and
 * ProgressTextListener writes slider moves back into the field. The go button and the keyboard's
 * go key both call gotoSelectedPage. It reads the slider, passes a zero-based index to the
 * listener and closes the dialog.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.DrameZaPlus.R;

public class GotoPageDialog extends Dialog  {
    /**
     * Set through setListener, and called by gotoSelectedPage without a check, so set it before
     * the dialog is shown.
     */
    private PageSelectListener listener;

    public GotoPageDialog(Context context, int currentPage, int maxPage) {
        super(context);
        setTitle(R.string.ImageView_Menu_GotoPage_Title);
        setContentView(R.layout.layout_go_to_page);
        setupViews(context, currentPage, maxPage);
    }

    private void setupViews(Context context, int currentPage, int maxPage) {
        Button goToPage = (Button) findViewById(R.id.GotoPage_Button_GotoPage);
        Button cancel = (Button) findViewById(R.id.GoToPage_Button_Cancel);
        SeekBar pageSelect = (SeekBar) findViewById(R.id.GotoPage_SeekBar_Page);
        EditText editText = (EditText) findViewById(R.id.GotoPage_EditText_Page);
        TextView maxPageText = (TextView) findViewById(R.id.GoToPage_TextView_MaxPage);

        maxPageText.setText(maxPage+"");

        cancel.setOnClickListener(new DismissClickListener(this));
        goToPage.setOnClickListener(new GotoClickListener(this));

        editText.setImeOptions(EditorInfo.IME_ACTION_GO);
        editText.setImeActionLabel(context.getString(R.string.GotoPageDialog_Button_Goto_Text), EditorInfo.IME_ACTION_GO);
        editText.setOnEditorActionListener(new EditorActionListener(this));
        editText.addTextChangedListener(new PageTextWatcher(this, maxPage, editText, pageSelect));
        // Set before any progress is written, because progress above the max is cut down to the
        // max.
        pageSelect.setMax(maxPage);
        pageSelect.setOnSeekBarChangeListener(new ProgressTextListener(this, editText));
        // The text runs the watcher, which moves the slider. The slider listener writes the same
        // number back, and the loop stops once nothing changes.
        editText.setText(currentPage + "");
        pageSelect.setProgress(currentPage);
    }

    protected void gotoSelectedPage() {
        SeekBar seekBar = (SeekBar) findViewById(R.id.GotoPage_SeekBar_Page);
        int progress = seekBar.getProgress();
        // Slider positions are page numbers counted from 1, while the listener takes an index from
        // 0, so page 5 becomes 4.
        progress--;
        listener.onPageSelected(progress);
        dismiss();
    }

    public void setListener(PageSelectListener confirmListener) {
        listener = confirmListener;
    }
}
