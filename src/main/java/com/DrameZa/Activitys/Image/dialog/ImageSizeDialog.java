/*
 * Edits the stored height reduction in a text field that starts with ImageViewModel's current
 * value. OK runs applySize, which parses the field, saves the number, closes the dialog and then
 * calls the ConfirmListener. Cancel closes the dialog without saving or calling the listener.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.DrameZa.Activitys.Image.settings.ImageViewModel;
import com.DrameZaPlus.R;

public class ImageSizeDialog extends Dialog {

    public ImageSizeDialog(Context context, ConfirmListener listener) {
        super(context);
        setTitle(context.getString(R.string.ImageView_SizeDialog_Title));
        setContentView(R.layout.layout_imagesize_dialog);
        this.listener = listener;
        setupViews(context);
    }

    final void applySize() {
        EditText editText = (EditText) findViewById(R.id.ImageView_SizeDialog_Size_TextField);
        // Expects a whole number in the field; otherwise nothing is saved and the dialog stays open.
        final int size;
        try {
            size = Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        // Saving, closing and notifying run only after a successful parse, in that order, so
        // onConfirm sees the new value already stored.
        ImageViewModel.setHeightReduction(size);
        dismiss();
        listener.onConfirm();
    }

    private void setupViews(Context context) {
        EditText editText = (EditText) findViewById(R.id.ImageView_SizeDialog_Size_TextField);

        // No editor action listener is attached here, so the done key does not save; only OK does.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setText(ImageViewModel.getHeightReduction() + "");

        Button ok = (Button) findViewById(R.id.ImageView_SizeDialog_Ok);
        Button cancel = (Button) findViewById(R.id.ImageView_SizeDialog_Cancel);

        ok.setOnClickListener(new SizeOkListener(this));
        cancel.setOnClickListener(new SizeCancelListener(this));
    }

    private ConfirmListener listener;
}
