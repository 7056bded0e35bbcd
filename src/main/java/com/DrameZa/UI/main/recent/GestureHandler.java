/*
 * Turns gestures found by RecentTouchListener's GestureDetector into item callbacks: a long press
 * goes to the long-click listener and a single tap to the click listener. Both use the row view
 * and adapter position that the touch listener stored just before passing the event on.
 */
package com.DrameZa.UI.main.recent;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.DrameZa.util.DebugHelper;

class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    final RecentTouchListener owner;

    GestureHandler(RecentTouchListener owner) {
        super();
        this.owner = owner;
    }

    @Override public void onLongPress(MotionEvent event) {
    DebugHelper.logDebug(RecentTouchListener.TAG, "\ub871 \ud130\uce58");
    this.owner.longListener.onItemLongClick(this.owner.childView, this.owner.childPosition);
    }

    @Override
     public boolean onSingleTapUp(MotionEvent event) {
    DebugHelper.logDebug(RecentTouchListener.TAG, "\uc2f1\uae00 \ud0ed");
    this.owner.itemListener.onItemClick(this.owner.childView, this.owner.childPosition);
    return true;
    }
}
