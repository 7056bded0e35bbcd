/*
 * Sends each touch on the image view first to a TouchProcessor, which drags and pages the
 * viewport, then to a GestureDetector using TapGestureListener for centre taps. The viewport
 * methods just forward to the processor.
 */
package com.DrameZa.Activitys.Image.utils.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.Activitys.Image.utils.ViewOptions;

public class TouchListener implements View.OnTouchListener {
	private TouchProcessor touchProcessor;
	private GestureDetector gestureDetector;
	private TapGestureListener gesturelistener;
	public TouchListener(ImageViewActivity activity,
			boolean rightToLeftReading, int screenWidth,
			int navBarHeight, ViewOptions settings) {
        super();
        touchProcessor = new TouchProcessor(activity, rightToLeftReading, screenWidth, navBarHeight, settings);
        // The processor's Touch_Margin value serves both as the width of the edge tap zones and as
        // the half-width of the centre tap band.
        float tolerance = touchProcessor.getMargin();
        gesturelistener = new TapGestureListener(screenWidth, tolerance, activity.getImageController());
        gestureDetector = new GestureDetector(activity, gesturelistener);
    }

	public void setSavedViewportX(int x) {
		touchProcessor.setSavedViewportX(x);
	}

	
	public void resetViewport(boolean goingForward, ImageViewActivity activity) {
		
		touchProcessor.resetViewport(goingForward);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		touchProcessor.handleTouch(event);
		// Only the detector's result is returned; the value from handleTouch is dropped.
		return gestureDetector.onTouchEvent(event);
	}
}
