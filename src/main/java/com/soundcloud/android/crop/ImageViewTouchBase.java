package com.soundcloud.android.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a page fitted to the view, in the page's own pixel coordinates, with a zoom on top.
 * The bitmap may be a sampled-down copy: imageWidth/imageHeight stay the page's full size.
 */
public class ImageViewTouchBase extends ImageView {

    // Runs the zoom steps (ZoomRunnable) on the UI thread.
    final Handler handler = new Handler();

    protected int imageWidth;
    protected int imageHeight;
    // Page coordinates to view, fitted and centred.
    private final Matrix baseMatrix = new Matrix();
    // Zoom applied after the fit.
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setImage(Bitmap bitmap, int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        suppMatrix.reset();
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    private void fitToView() {
        if (imageWidth <= 0 || imageHeight <= 0 || getWidth() <= 0 || getHeight() <= 0)
            return;
        float scale = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - imageWidth * scale) / 2, (getHeight() - imageHeight * scale) / 2);
        applyMatrix();
    }

    private void applyMatrix() {
        Matrix drawMatrix = new Matrix();
        if (getDrawable() != null) {
            // The drawable's own size (sampled, density-scaled) is mapped onto the page size first.
            drawMatrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                    new RectF(0, 0, imageWidth, imageHeight), Matrix.ScaleToFit.FILL);
        }
        drawMatrix.postConcat(getImageViewMatrix());
        setImageMatrix(drawMatrix);
        invalidate();
    }

    /** Page coordinates to view coordinates. */
    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The zoom on top of the fit; 1 shows the whole page. */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to scale, keeping the view point (cx, cy) in place. */
    void zoomTo(float scale, float cx, float cy) {
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, cx, cy);
        applyMatrix();
    }

    /** Zooms to scale over durationMs, one step of ZoomRunnable per frame. */
    protected void zoomTo(float scale, float cx, float cy, float durationMs) {
        float oldScale = getScale();
        handler.post(new ZoomRunnable(this, durationMs, System.currentTimeMillis(), oldScale, (scale - oldScale) / durationMs, cx, cy));
    }
}
