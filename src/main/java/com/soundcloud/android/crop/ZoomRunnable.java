package com.soundcloud.android.crop;

/**
 * Animation step for a zoom: scale grows linearly from startScale by scaleDelta per millisecond
 * elapsed since startTimeMs, until durationMs milliseconds have passed.
 */
class ZoomRunnable implements Runnable {

    final ImageViewTouchBase imageView;
    final float durationMs;
    final long startTimeMs;
    final float startScale;
    final float scaleDelta;
    final float centerX;
    final float centerY;

    ZoomRunnable(
            ImageViewTouchBase imageView,
            float durationMs,
            long startTimeMs,
            float startScale,
            float scaleDelta,
            float centerX,
            float centerY
    ) {
        this.imageView = imageView;
        this.durationMs = durationMs;
        this.startTimeMs = startTimeMs;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    // Steps the zoom and re-posts itself until the duration has elapsed.
    @Override
    public void run() {
        // Elapsed time is capped at the duration so the last step lands exactly on
        // startScale + scaleDelta * durationMs; e.g. 1.0 + 0.004 * 250 = 2.0.
        final float currentMs = Math.min(durationMs, System.currentTimeMillis() - startTimeMs);
        float newScale = (startScale + scaleDelta * currentMs);

        imageView.zoomTo(newScale, centerX, this.centerY);

        // Only the capped final frame stops reposting.
        if (currentMs < durationMs) {
            imageView.handler.post(this);
        }
    }
}
