/*
 * Maps single taps to the system UI: a tap whose x lies within tolerance of the view's horizontal
 * centre shows it, and any other tap hides it. The other gesture callbacks do nothing.
 */
package com.DrameZa.Activitys.Image.utils.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.DrameZa.Activitys.Image.presenter.ImageViewPresenter;
import com.DrameZa.util.DebugHelper;

public class TapGestureListener implements GestureDetector.OnGestureListener {
	private ImageViewPresenter imageController;
	private float tolerance;
	private int viewWidth;
	private static final String TAG = TapGestureListener.class.getSimpleName();
	public TapGestureListener(int viewWidth, float tolerance,  ImageViewPresenter imageController)
    {
		
        this.viewWidth = viewWidth;
        this.tolerance = tolerance;
        this.imageController = imageController;
    }
	
    public boolean onDown(MotionEvent event)
    {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY)
    {
        return false;
    }

    public void onLongPress(MotionEvent event)
    {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY)
    {
        return false;
    }

    public void onShowPress(MotionEvent event)
    {
    }
    
    public boolean onSingleTapUp(MotionEvent event)
    {
        float x = event.getX();
        handleTapX(x);
        // Every callback here returns false, so the detector result that TouchListener.onTouch
        // passes on does not mark these gestures as handled.
        return false;
    }
    // a tap within tolerance of the horizontal centre counts as a centre tap
    private void handleTapX(float x) {
        int tapX = (int)x;
		// The tap x is truncated and viewWidth / 2 is integer division; with width 1080 and
		// tolerance 100, taps from x 440 to 640 show the UI.
		if(tapX >= viewWidth / 2 - tolerance && tapX <= viewWidth / 2 + tolerance)
		{
		    imageController.showSystemUi();
		} else
		{
		    DebugHelper.logInfo(TAG, "중간이 아닌 곳");

		    imageController.hideSystemUi();
		}
    }

}
