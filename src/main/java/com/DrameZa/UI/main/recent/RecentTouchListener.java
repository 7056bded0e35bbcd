/*
 * Watches touches on the recent list without consuming them, and passes those that land on a row
 * to a GestureDetector, whose GestureHandler reports taps and long presses. Right before each
 * event goes to the detector, the row view and its adapter position are stored in fields, and the
 * handler reads them from there.
 */
package com.DrameZa.UI.main.recent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecentTouchListener implements RecyclerView.OnItemTouchListener {
    final static String TAG = RecentTouchListener.class.getSimpleName();
    GestureDetector gestureDetector;
    ItemClickListener itemListener;
    final ItemLongClickListener longListener;
    View childView;
    int childPosition;
    
    public RecentTouchListener(Context context, ItemClickListener itemListener, ItemLongClickListener longListener) {
        this.itemListener = itemListener;
        this.longListener = longListener;
        gestureDetector = new GestureDetector(context, new GestureHandler(this));
    }
    
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Null when the touch falls between or outside rows; such events never reach the detector.
        childView = rv.findChildViewUnder(e.getX(), e.getY());
        if(childView != null && itemListener != null) {
            childPosition = rv.getChildAdapterPosition(childView);
            gestureDetector.onTouchEvent(e);
        }
        
        // Returning false leaves scrolling and child touches to the RecyclerView.
        return false;
    }
    
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
