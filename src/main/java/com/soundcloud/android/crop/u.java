package com.soundcloud.android.crop;

/**
 * Animation step for a zoom: scale grows linearly from c by d per millisecond elapsed since b,
 * until a milliseconds have passed.
 */
class u implements Runnable {

    final ImageViewTouchBase g;
    final float a;
    final long b;
    final float c;
    final float d;
    final float e;
    final float f;

    u(
            ImageViewTouchBase imageView,
            float durationMs,
            long startTimeMs,
            float startScale,
            float scaleDelta,
            float centerX,
            float centerY
    ) {
        this.g = imageView;
        this.a = durationMs;
        this.b = startTimeMs;
        this.c = startScale;
        this.d = scaleDelta;
        this.e = centerX;
        this.f = centerY;
    }

    // Steps the zoom and re-posts itself until the duration has elapsed.
    @Override
    public void run() {
        // Elapsed time is capped at the duration so the last step lands exactly on c + d * a; e.g.
        // 1.0 + 0.004 * 250 = 2.0.
        final float currentMs = Math.min(a, System.currentTimeMillis() - b);
        float newScale = (c + d * currentMs);

        g.a(newScale, e, this.f);

        // Only the capped final frame stops reposting.
        if (currentMs < a) {
            g.m.post(this);
        }
    }
}
