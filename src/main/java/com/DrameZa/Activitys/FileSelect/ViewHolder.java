package com.DrameZa.Activitys.FileSelect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.DrameZaPlus.R;

/**
 * The views of one layout_filedialoglist row, kept in the row's tag.
 */
public class ViewHolder {
    final TextView nameText;
    private final ImageView thumbnailView;
    private final TextView positionText;

    ViewHolder(View row) {
        nameText = (TextView) row.findViewById(R.id.FileDialog_FileName);
        thumbnailView = (ImageView) row.findViewById(R.id.FileDialog_Thumbnail);
        positionText = (TextView) row.findViewById(R.id.FileDialog_ReadPosition);
    }

    public ImageView getThumbnailView() {
        return thumbnailView;
    }

    public TextView getPositionText() {
        return positionText;
    }
}
