/*
 * Turns raw touches on the image viewport into dragging and paging. Single-finger moves drag the
 * viewport from savedViewportX/Y. On lift, a horizontal swipe may change image when image fit is
 * SeeAll and screen fit is "both" or "swype". Otherwise a short tap in the left or right edge zone
 * scrolls one step or changes image, choosing the scroll routine by rightToLeft. Two-finger shifts
 * toggle image fit. The page-scroll methods save the reached viewport, and resetViewport sets the
 * start corner for a new image.
 */
package com.DrameZa.Activitys.Image.utils.touch;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.Activitys.Image.ViewConponent.ImageViewPort;
import com.DrameZa.Activitys.Image.presenter.ImageDirection;
import com.DrameZa.Activitys.Image.utils.ViewOptions;
import com.DrameZa.util.DebugHelper;
import com.DrameZaPlus.R;

public class TouchProcessor {
    /**
     * With savedViewportX, this is the offset a drag starts from: each move scrolls to it plus
     * finger travel since ACTION_DOWN.
     */
    private float savedViewportY;
    /**
     * Width in pixels of each edge tap zone, from Touch_Margin.
     */
    private float touchMargin;
    private PointF downPoint;
    private PointF secondDownPoint;
    private float savedViewportX;
    private boolean rightToLeft;
    ImageViewActivity activity;
    /**
     * Screen width, widened by the navigation bar in landscape; it bounds the right tap zone and
     * is the horizontal page step in scrollNext.
     */
    int pageWidth;
    private ViewOptions settings;
    /**
     * Set by a drag and cleared when the lift saves its position; onMultiTouch reuses it for the
     * fit toggle.
     */
    private boolean moved;
    
    private int navBarOffset;
    
    private final int touchMoveSize;
    
    /**
     * Minimum horizontal travel for a swipe to navigate or a two-finger shift to toggle fit.
     */
    private int doubleTapSize;
    
    // time of the last finger lift, used to ignore double taps
    private static long lastTapTime;

    public TouchProcessor(ImageViewActivity activity, boolean rightToLeftReading, 
            int screenWidth, int navBarHeight, ViewOptions settings) {
        super();
        this.activity = activity;
        rightToLeft = rightToLeftReading;
        pageWidth = screenWidth;
        
        this.navBarOffset = navBarHeight;
        this.settings = settings;
        int navBarHeightResourceId;
        Resources res = activity.getResources();
        navBarHeightResourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        
        // An id of 0 means the system dimension is absent and nothing changes; with a 126-pixel
        // bar, portrait adds 126 to navBarOffset and landscape adds it to pageWidth.
        if (navBarHeightResourceId > 0) {
            if (settings.getViewState().contains("LandScape")) {
                // in landscape only fix pageWidth
                pageWidth += res.getDimensionPixelSize(navBarHeightResourceId);
            } else {
                this.navBarOffset += res.getDimensionPixelSize(navBarHeightResourceId);
            }
        }
        
        touchMoveSize = dimenToPixels(R.dimen.TOUCH_MOVE_SIZE);
        
        // This also loads touchMargin and doubleTapSize, which the swipe and edge-zone checks
        // read.
        initPoints();
    }

    // horizontal swipe: returns 0 if it navigated, -1 otherwise
    private int handleSwipe(float downX, float upX)
    {
        // With doubleTapSize 100, down at 500 and up at 650 give +150 and open the previous image;
        // up at 420 gives -80 and returns -1.
        int swipeDistance = (int)upX - (int)downX;
        if (swipeDistance >= doubleTapSize)
        {
            activity.getImageController().navigateTo(ImageDirection.PREVIOUSE_IMAGE);

        } else if (swipeDistance <= -doubleTapSize)
        {
            activity.getImageController().navigateTo(ImageDirection.NEXT_IMAGE);
        } else
        {
            return -1;
        }
        return 0;
    }
    
    private boolean scrollViewport(int x, int y, ImageViewPort imageViewPort) {
        // Scrolls up by navBarOffset minus touchMoveSize; y 500 with offset 150 and move size 50
        // lands at 400.
        imageViewPort.scrollViewport(x, y - (navBarOffset - touchMoveSize));
        return true;
    }
    
    

    
    private void initPoints() {
        downPoint = new PointF();
        secondDownPoint = new PointF();
        touchMargin = activity.getResources().getDimension(R.dimen.Touch_Margin);
        doubleTapSize = dimenToPixels(R.dimen.Toucn_DoubleTouch_Size);
    }
    
    /**
     * Only horizontal travel is compared with Touch_SingleTouch_Confirm_size, so vertical movement
     * of any size still counts as a tap.
     */
    private boolean isSingleTap(int downX, int upX)
    {
        boolean isTap = false;
        int maxTravel = dimenToPixels(R.dimen.Touch_SingleTouch_Confirm_size);
        if (Math.abs(upX - downX) <= maxTravel)
        {
        	DebugHelper.logDebug("TouchProcessror", "단일 터치 확인 True");
            isTap = true;
        }
       
        return isTap;
    }
    private boolean scrollDown(int x, int yUp, ImageViewPort imageViewPort) {
        // scroll down if possible
        int nextPageMargin = dimenToPixels(R.dimen.Touch_NextPage_Margin);
        boolean scrolled = false;
        // With yUp 400, margin 50, maximum 1000, offset 150 and move size 50, it scrolls to y 500
        // and returns true.
        if (yUp + nextPageMargin < imageViewPort.getVerticalScrollMaximum())
        {
        	DebugHelper.logDebug("TouchProcessror", "y가 최대 값보다 작으므로 그냥 이동 : "+(nextPageMargin+yUp));
            imageViewPort.scrollViewport(x, (yUp + navBarOffset) - touchMoveSize);
            scrolled = true;
        }
        return scrolled;
    }
    private void scrollPrevious() {
        ImageViewPort imageViewPort = (ImageViewPort) activity.findViewById(R.id.ImageView_ImageViewPort);
        int x = imageViewPort.getViewportX();
        int yUp = imageViewPort.getViewportY();
        int maxScrollY = imageViewPort.getVerticalScrollMaximum();

        // Above the top it steps up; at the top it jumps to x 0 at the bottom when x exceeds 35 or
        // y exceeds 40, else opens the previous image.
        if (yUp > 0) {
            scrollViewport(x, yUp, imageViewPort);
        } else {
            if (x > 35 || yUp > 40) {
                imageViewPort.scrollViewport(0, maxScrollY);
            } else {
            	this.activity.getImageController().navigateTo(ImageDirection.PREVIOUSE_IMAGE);
            }
        }
        setSavedViewport(imageViewPort.getViewportX(), imageViewPort.getViewportY());
    }
    public float getMargin()
    {
        return touchMargin;
    }
    private boolean onSingleTouch(MotionEvent event){
    	ImageViewPort imageViewPort = (ImageViewPort) activity.findViewById(R.id.ImageView_ImageViewPort);
    	boolean consumed = false;
		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;
		switch(actionCode){
		case MotionEvent.ACTION_DOWN:
			downPoint.x = event.getRawX();
			downPoint.y = event.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			moved = true;
			float offsetX = event.getRawX() - downPoint.x;
			float offsetY = event.getRawY() - downPoint.y;

			// Dragging right 30 pixels from a saved x of 200 scrolls to x 230.
			float x = offsetX + savedViewportX;
			float y = offsetY + savedViewportY;

			if (moved) {
				imageViewPort.scrollViewport((int) x, (int) y);
			}
			break;
		case MotionEvent.ACTION_UP:
			{
				long tapTime = System.currentTimeMillis() - lastTapTime;
				DebugHelper.logDebug("TouchProcessror", "터치 시간 : "+tapTime);
				// A lift less than 200 ms after the last one only refreshes the timestamp and
				// returns, skipping the drag save and any paging.
				if(tapTime < 200){
					DebugHelper.logDebug("TouchProcessror", "이중 터치됨 : "+tapTime);
					lastTapTime = System.currentTimeMillis();
					return false;
				}
				lastTapTime = System.currentTimeMillis();
				
	            int upX = (int)event.getRawX();
	            
	            // Saving the reached viewport makes the next drag continue from here instead of
	            // the old offset.
	            if(moved){
	            	savedViewportX = imageViewPort.getViewportX();
					savedViewportY = imageViewPort.getViewportY();
					moved = false;
	            }
	            
	            DebugHelper.logDebug("TouchProcessror", "Margin : "+touchMargin);
				String imageFit = this.settings.getImageFit();
				boolean swipeOnly = false;
				// Screen fit "swype" consumes every lift here, even one too short to navigate, so
				// edge taps never page; "both" falls through to edge taps when no swipe navigated.
				if(imageFit.equals("SeeAll")){
				    DebugHelper.logDebug("TouchProcessror", "Image Fit : "+settings.getImageFit());
				    DebugHelper.logDebug("TouchProcessror", "Screen Fit : "+settings.getScreenFit());
					String value = this.settings.getScreenFit();
					swipeOnly = (value != null && this.settings.getScreenFit().equals("swype"));
					if (value != null &&
							(value.equals("both") || (swipeOnly))) {
						int swipeResult = handleSwipe(downPoint.x, event.getRawX());
						DebugHelper.logDebug("TouchProcessror", "ScreenFitOperation : "+swipeResult);
						if(swipeResult == 0 || swipeOnly){
							consumed = true;
							break;
						}
					}
				}
				// Uses the raw lift x: width 1080 and margin 150 give the previous zone below 150
				// and the next zone from 930; taps between do nothing.
				if(upX < touchMargin){
					if(isSingleTap((int) downPoint.x, upX))
						handleTap(rightToLeft, PREVIOUS_ZONE);
					consumed = false;
					break;
				}else if(upX >= (pageWidth-touchMargin)){
					if(isSingleTap((int) downPoint.x, upX))
						handleTap(rightToLeft, NEXT_ZONE);
					consumed = false;
					break;
				}
				consumed = false;
			}
			break;
		}
		return consumed;
	}

	private void scrollNext() {
	    ImageViewPort imageViewPort = (ImageViewPort) activity.findViewById(R.id.ImageView_ImageViewPort);
	    if(imageViewPort == null)
	        activity.getImageController().refreshImage(true);
	    else {
	        // move to next "page"

	        int width = imageViewPort.getImageWidth();

	        int yUp = imageViewPort.getViewportY();
	        int x = imageViewPort.getViewportX();
	        int maxScrollY = imageViewPort.getVerticalScrollMaximum();
	        DebugHelper.logInfo("현재 x 값 ", x+"");
	        DebugHelper.logInfo("현재 y 값 ", yUp+"");
	        DebugHelper.logInfo("최대 수직 스크롤 값 ", maxScrollY+"");
	        DebugHelper.logInfo("최대 가로 스크롤 값 ", imageViewPort.getHorizontalScrollMaximum()+"");
	        if (scrollDown(x, yUp, imageViewPort)) {
	            setSavedViewport(imageViewPort.getViewportX(), imageViewPort.getViewportY());
	        } else {
	        	 int move = dimenToPixels(R.dimen.Touch_NextPage_Margin);
	            // scrollDown failing means the bottom is reached; pageWidth 1080, x 0, margin 50
	            // and image width 2000 give 1130, not above 2000, so it scrolls to x 1080 at the
	            // top.
	            if (pageWidth + x + move > width && yUp + move >= maxScrollY) {
	                // move to next image
	                activity.getImageController().navigateTo(ImageDirection.NEXT_IMAGE);
	            } else {
	                // scroll within current image if possible
	                imageViewPort.scrollViewport(pageWidth + x, 0);
	            }
	            setSavedViewport(imageViewPort.getViewportX(), imageViewPort.getViewportY());
	        }
	    }
	}
	
	private void scrollNextLeftToRight() {
		ImageViewPort imageViewPort = (ImageViewPort) activity.findViewById(R.id.ImageView_ImageViewPort);
		  
		int yUp = imageViewPort.getViewportY();
		int x = imageViewPort.getViewportX();
		int maxScrollY = imageViewPort.getVerticalScrollMaximum();
		int move = dimenToPixels(R.dimen.Touch_NextPage_Margin);
		if (scrollDown(x, yUp, imageViewPort)) {
		    setSavedViewport(imageViewPort.getViewportX(), imageViewPort.getViewportY());
		} 
		else {
			// At the bottom, x below the margin opens the next image; otherwise the viewport jumps
			// to (0, 0).
			if(maxScrollY <= yUp + move){
		        if (x < move && yUp + move >= maxScrollY) {
		        	this.activity.getImageController().navigateTo(ImageDirection.NEXT_IMAGE);
		        } else {
		            imageViewPort.scrollViewport(0, 0);
		        }
			}
		    setSavedViewport(imageViewPort.getViewportX(), imageViewPort.getViewportY());
		     
		}
	}
    private void scrollPreviousLeftToRight() {
        ImageViewPort imageViewPort = (ImageViewPort) activity.findViewById(R.id.ImageView_ImageViewPort);
        int yUp = imageViewPort.getScrollY();
        int x = imageViewPort.getScrollX();
        int maxScrollY = imageViewPort.getVerticalScrollMaximum();
        int move = dimenToPixels(R.dimen.Touch_NextPage_Margin);

        if (yUp > 0) {
            scrollViewport(x, yUp, imageViewPort);
        } else {
            // At the top, unless x plus the margin reaches the horizontal maximum, it jumps to the
            // bottom-right corner; only from there does a further tap open the previous image.
            if (x + move < imageViewPort.getHorizontalScrollMaximum() || yUp > move) {
                imageViewPort.scrollViewport(imageViewPort.getHorizontalScrollMaximum(), maxScrollY);
            } else {
            	this.activity.getImageController().navigateTo(ImageDirection.PREVIOUSE_IMAGE);
            }
        }
        setSavedViewport(imageViewPort.getViewportX(), imageViewPort.getViewportY());
    }


	
    /**
     * A horizontal shift beyond doubleTapSize between pointer down and pointer up calls toggleImageFit;
     * moved is cleared at pointer down so earlier drags do not count.
     */
    private void onMultiTouch(MotionEvent event) {
    	
		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;
		switch (actionCode) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// getRawX and getRawY report the first pointer, so the shift measured at pointer up is
			// the first finger's.
			secondDownPoint.x = event.getRawX();
			secondDownPoint.y = event.getRawY();
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			float offsetX =  event.getRawX() - secondDownPoint.x;
			if (Math.abs(offsetX) > doubleTapSize) {
				moved = true;
			}
			if (moved) 
				activity.getImageController().toggleImageFit();
			break;
		}
	}
    
	
	int dimenToPixels(int resId) {
		
		return (int)activity.getResources().getDimension(resId);
	}

	public void setSavedViewportX(float x) {
		savedViewportX = x;
	}
	
	public void setSavedViewport(int x, int y){
        this.setSavedViewportX(x);
        this.setSavedViewportY(y);
	}
	/**
	 * Also syncs the saved offsets. Forward starts right-to-left at (0, 0) and left-to-right at
	 * (horizontal maximum, 0); backward starts at the vertical maximum, right-to-left at
	 * horizontal maximum and left-to-right at x 0.
	 */
	public void resetViewport(boolean goingForward) {
		ImageViewPort imageViewPort = (ImageViewPort) activity.findViewById(R.id.ImageView_ImageViewPort);
		if(!goingForward){
			if (rightToLeft) {
				savedViewportX = imageViewPort.getHorizontalScrollMaximum();
				savedViewportY = imageViewPort.getVerticalScrollMaximum();
				imageViewPort.scrollViewport(imageViewPort
						.getHorizontalScrollMaximum(), imageViewPort
						.getVerticalScrollMaximum());
			} else {
				savedViewportX = 0;
				savedViewportY = imageViewPort.getVerticalScrollMaximum();
				imageViewPort.scrollViewport(0, imageViewPort
						.getVerticalScrollMaximum());
			}
		}else{
			if (rightToLeft) {
				savedViewportX = 0;
				savedViewportY = 0;
				imageViewPort.scrollViewport(0, 0);
			} else {
				savedViewportX = imageViewPort.getHorizontalScrollMaximum();
				savedViewportY = 0;
				imageViewPort.scrollViewport(imageViewPort
						.getHorizontalScrollMaximum(), 0);
			}
		}
	}

	public final int PREVIOUS_ZONE = 0x1;
	public final int NEXT_ZONE = 0x2;
	/**
	 * Any zone other than PREVIOUS_ZONE is handled as the next zone.
	 */
	public void handleTap(boolean rightToLeft, int zone) {
		if (rightToLeft) {
			if (zone == PREVIOUS_ZONE) {
				scrollPrevious();
			} else {
				scrollNext();
			}
		} else {
			if (zone == PREVIOUS_ZONE) {
				scrollPreviousLeftToRight();
			} else {
				scrollNextLeftToRight();
			}
		}

	}
	
    public boolean handleTouch(MotionEvent event)
    {
    	// Two-finger moves go to onMultiTouch, which ignores them, so they never drag; events with
    	// three or more pointers return true untouched.
    	if(event.getPointerCount() == 2){
        	this.onMultiTouch(event);
        	return false;
        }else if(event.getPointerCount() == 1){
        	return onSingleTouch(event);
        }
    	return true;
    }
	
	public void setSavedViewportY(float y) {
		savedViewportY = y;
	}

	public boolean dispatchTouch(MotionEvent event) {

		boolean result = true;
		if(event.getPointerCount() == 2){
        	this.onMultiTouch(event);
        	result = false;
        }else if(event.getPointerCount() == 1){
        	result = onSingleTouch(event);
        }
		return result;

	}
}
