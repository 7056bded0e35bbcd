package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Builds the request for the crop screen: new Crop(source).output(output).withMaxSize(maxX, maxY)[.withRegion(rect)].start(activity).
 * The answer comes to the activity's onActivityResult with request code 6709.
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;

    static final String EXTRA_OUTPUT = "output";
    static final String EXTRA_MAX_X = "max_x";
    static final String EXTRA_MAX_Y = "max_y";
    static final String EXTRA_RECT = "rect";

    private final Intent cropIntent;

    public Crop(Uri source) {
        cropIntent = new Intent();
        cropIntent.setData(source);
    }

    /** The Uri the region is given back for; nothing is written to it. */
    public Crop output(Uri output) {
        cropIntent.putExtra(EXTRA_OUTPUT, output);
        return this;
    }

    /** The largest size the region is to be drawn at. */
    public Crop withMaxSize(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_X, width);
        cropIntent.putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    /** The region to start from, in the page's own pixels. */
    public Crop withRegion(Rect rect) {
        cropIntent.putExtra(EXTRA_RECT, rect);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }
}
