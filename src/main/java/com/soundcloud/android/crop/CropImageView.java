/*
 * Shows the page through ImageViewTouchBase's matrix and keeps a crop region over it in page
 * pixels. Touches arrive in view pixels: ACTION_DOWN picks a drag mode with hitTest, and each
 * ACTION_MOVE turns the finger's movement into page pixels through the same matrix and hands it to
 * drag. drag clamps the region with imageWidth and imageHeight, so setImage must already have set
 * them. onDraw maps the region back to view pixels to dim the area around it and frame it.
 */
package com.soundcloud.android.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The page with a crop region on it. Dragging inside the region moves it, dragging near an edge
 * or corner moves that edge or corner; a double tap zooms in 2x at the tap, or back out.
 * The region is kept in the page's own pixels and inside the page.
 */
public class CropImageView extends ImageViewTouchBase {

    /**
     * A drag mode is either MOVE on its own or an OR of edge bits, so a corner grab such as
     * LEFT|TOP is 6; 0 means no drag.
     */
    private static final int MOVE = 1;
    private static final int LEFT = 2;
    private static final int TOP = 4;
    private static final int RIGHT = 8;
    private static final int BOTTOM = 16;

    /**
     * Held in page pixels. getRegion returns a new RectF, so callers can't change this one.
     */
    private final RectF region = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint();
    private final GestureDetector gestureDetector;
    // Touch distance, in view pixels, that counts as grabbing an edge.
    private final float edgeSlop;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL, so moves without a grab do
     * nothing.
     */
    private int dragMode;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 density-independent pixels, e.g. 48 view pixels at density 2.
        edgeSlop = 24 * getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to the whole page, otherwise to 2x; both animate over
                // 250 ms about the tap point.
                zoomTo(getScale() > 1f ? 1f : 2f, e.getX(), e.getY(), 250f);
                return true;
            }
        });
    }

    public void setRegion(RectF pageRect) {
        region.set(pageRect);
        invalidate();
    }

    public RectF getRegion() {
        return new RectF(region);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, but the switch still runs, so a double tap's
        // ACTION_DOWN can also start a drag.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode != 0) {
                    // View pixels to page pixels.
                    float scale = getImageViewMatrix().mapRadius(1f);
                    // mapRadius(1f) gives view pixels per page pixel. With fit 0.5 and zoom 2 it
                    // is 1, and a 30-pixel finger move is a 30-pixel page move. The minimum size
                    // is two grab widths on screen, e.g. 96 view pixels at scale 0.5 is 192 page
                    // pixels.
                    drag(dragMode, (event.getX() - lastX) / scale, (event.getY() - lastY) / scale, 2 * edgeSlop / scale);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = 0;
                break;
        }
        // Stored after the switch, so ACTION_DOWN primes the position for the first ACTION_MOVE.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private int hitTest(float x, float y) {
        RectF r = new RectF();
        // Mapped into view pixels because the touch point and edgeSlop are in view pixels.
        getImageViewMatrix().mapRect(r, region);
        if (x < r.left - edgeSlop || x > r.right + edgeSlop || y < r.top - edgeSlop || y > r.bottom + edgeSlop)
            return 0;
        int edges = 0;
        // Left is tested before right, so when the region is narrower than two grab widths on
        // screen, a touch near both edges takes the left one. Top takes precedence over bottom in
        // the same way.
        if (Math.abs(x - r.left) < edgeSlop)
            edges |= LEFT;
        else if (Math.abs(x - r.right) < edgeSlop)
            edges |= RIGHT;
        if (Math.abs(y - r.top) < edgeSlop)
            edges |= TOP;
        else if (Math.abs(y - r.bottom) < edgeSlop)
            edges |= BOTTOM;
        // The region moves only when no edge is within reach and the touch is inside it.
        if (edges == 0 && r.contains(x, y))
            return MOVE;
        return edges;
    }

    /** dx, dy and minSize are in page pixels. */
    private void drag(int mode, float dx, float dy, float minSize) {
        if (mode == MOVE) {
            // Limits the offset so the region stays on the page, e.g. left 10 with dx -30 gives dx
            // -10.
            dx = Math.max(-region.left, Math.min(imageWidth - region.right, dx));
            dy = Math.max(-region.top, Math.min(imageHeight - region.bottom, dy));
            region.offset(dx, dy);
            return;
        }
        // Capped at the page's shorter side so that a small page can still hold a region of the
        // minimum size.
        minSize = Math.min(minSize, Math.min(imageWidth, imageHeight));
        if ((mode & LEFT) != 0)
            region.left = Math.max(0, Math.min(region.right - minSize, region.left + dx));
        if ((mode & RIGHT) != 0)
            region.right = Math.min(imageWidth, Math.max(region.left + minSize, region.right + dx));
        if ((mode & TOP) != 0)
            region.top = Math.max(0, Math.min(region.bottom - minSize, region.top + dy));
        if ((mode & BOTTOM) != 0)
            region.bottom = Math.min(imageHeight, Math.max(region.top + minSize, region.bottom + dy));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF r = new RectF();
        getImageViewMatrix().mapRect(r, region);
        // Everything outside the region is dimmed.
        canvas.drawRect(0, 0, getWidth(), r.top, dimPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, dimPaint);
        // Drawn last so the frame sits on top of the dimming.
        canvas.drawRect(r, framePaint);
    }
}
