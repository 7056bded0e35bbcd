/*
 * Lets the user choose the image's vertical margin in the view port, from 0 up to the space left
 * below a shorter image. Slider moves pass through HeightSeekBarListener into selectedHeight. OK
 * writes that value to the view port and redraws it, while cancel leaves the view port unchanged.
 */
package com.DrameZa.Activitys.Image.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.Activitys.Image.ViewConponent.ImageViewPort;
import com.DrameZa.util.DebugHelper;
import com.DrameZaPlus.R;

public class ImageHeightDialog extends Dialog {
    private static final String TAG = ImageHeightDialog.class.getSimpleName();
    /**
     * Written by HeightSeekBarListener and read by HeightOkListener.
     */
    int selectedHeight;

    public  ImageHeightDialog(Context context, ImageViewActivity activity) {
        super(context);
        setTitle(R.string.ImageHeightPostion_Title);
        setContentView(R.layout.layout_image_height_position);

        setupViews(activity);
    }

    private void setupViews(ImageViewActivity activity) {
        final Button ok = (Button)findViewById(R.id.ImageHeightPosition_OK);
        final Button cancel = (Button) findViewById(R.id.ImageHeightPosition_Cancel);

        final TextView current = (TextView) findViewById(R.id.ImageHeightPosition_Current);
        final TextView max = (TextView) findViewById(R.id.ImageHeightPosition_Max);

        SeekBar seekBar = (SeekBar) findViewById(R.id.ImageHeightPosition_Position_Seekbar);
        final ImageViewPort viewPort = (ImageViewPort)activity.findViewById(R.id.ImageView_ImageViewPort);

        int imageHeight = viewPort.getImageHeight();
        int displayHeight = viewPort.getHeight();
        // A view 1200 high with an image 900 high gives 300. An image 1500 high gives -300, which
        // the next check turns into 0, so the slider then has no range.
        int maximumHeight = displayHeight - imageHeight;
        // Read only for the debug log below.
        int maximumVertical = viewPort.getVerticalScrollMaximum();

        if (maximumHeight < 0)
            maximumHeight = 0;

        // The stored margin is shown as it was chosen. -1 counts as no saved choice, so the slider
        // starts at the maximum.
        int savedHeight = viewPort.getHeightMargin();

        if (savedHeight == -1)
            savedHeight = maximumHeight;


        DebugHelper.logDebug(TAG, String.format("Height : %d, DisplayHeight : %d, Max : %d ", imageHeight, displayHeight, maximumHeight));
        DebugHelper.logDebug(TAG, String.format("Vertical Max : %d, Horizontal Max : %d", maximumVertical, viewPort.getHorizontalScrollMaximum()));

        current.setText(savedHeight + "");
        max.setText(maximumHeight + "");

        seekBar.setMax(maximumHeight);
        seekBar.setProgress(savedHeight);
        // The listener, attached below, misses this setProgress, so OK without a move keeps the
        // shown value.
        selectedHeight = savedHeight;

        seekBar.setOnSeekBarChangeListener(new HeightSeekBarListener(this, current));
        ok.setOnClickListener(new HeightOkListener(this, viewPort)) ;
        cancel.setOnClickListener(new HeightCancelListener(this));
    }
}
