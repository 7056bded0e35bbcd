/*
 * Draws one bitmap inside a black view, in a destination rectangle that centers it horizontally
 * and pads it vertically, and keeps the horizontal and vertical scroll positions clamped to how
 * far the image overflows the viewport. setImage must run first: it stores the size, fit mode,
 * infobar height and zoom inputs, builds the drawable and rectangle, and resets both scroll
 * states. refresh replays it with the stored values, and onDraw paints nothing until it has run.
 * The two scroll states are static, so every instance of this view reads and resets the same pair.
 */
package com.DrameZa.Activitys.Image.ViewConponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.DrameZa.Activitys.Image.settings.ImageSize;
import com.DrameZa.Activitys.Image.utils.ImageSizeCalculator;
import com.DrameZa.util.DebugHelper;

import java.lang.ref.WeakReference;

public class ImageViewPort extends View {
	@SuppressLint("Instantiatable")
	private static final String TAG = ImageViewPort.class.getSimpleName();
	static ScrollState verticalScroll = new ScrollState();
	static ScrollState horizontalScroll = new ScrollState();
	Rect destRect;
	private Rect sourceRect;
	BitmapDrawable drawable;
	private ImageSize zoomSize;
	private Rect zoomRect;
	private String viewState;
	/**
	 * 이미지 폭
	 */
	int imageWidth;
	/**
	 * 이미지 높이
	 */
	int imageHeight;
	/**
	 * 뷰포트 높이
	 */
	int displayHeight;
	/**
	 * 뷰포트 폭
	 */
	int displayWidth;
	private int flag = 0;
	Matrix matrix = new Matrix();
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String imageFit;
	private int infobarHeight;
	/**
	 * Holds the bitmap weakly; refresh reads it back from here.
	 */
	private WeakReference bitmapRef;
	private ImageSize imageSize;
	private int heightMargin;
	private Context context;

	public ImageViewPort(Context context) {
		super(context);
		this.context = context;
		setBackgroundColor(Color.BLACK);
		imageWidth = 0;
		imageHeight = 0;
		// -1 marks the top margin as unset, so setImage computes the padding itself.
		heightMargin = -1;
	}

	public void recycleBitmap() {
		if (drawable != null)
			drawable.getBitmap().recycle();
		drawable = null;
	}

	/**
	 * Creates a new ImageViewPort from XML attributes.
	 */
	public ImageViewPort(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setBackgroundColor(Color.BLACK);
		heightMargin = -1;
	}

	public ImageViewPort(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		setBackgroundColor(Color.BLACK);
		heightMargin = -1;
	}

	/**
	 * Positions past either end clamp to 0 or to the maximum set by the last setImage before the
	 * view scrolls.
	 */
	public void scrollViewport(int x, int y) {
		horizontalScroll.setPosition(x);
		verticalScroll.setPosition(y);
		scrollTo(horizontalScroll.getPosition(), verticalScroll.getPosition());
		invalidate();
	}

	public void setImage(final Bitmap bitmap, int width, int height,
			final ImageSize viewport, final int infobarHeight,
			final String imageFit, Rect crop, ImageSize targetSize,
			String viewState) {
		this.imageFit = imageFit;
		this.infobarHeight = infobarHeight;
		this.displayWidth = viewport.width;
		this.displayHeight = viewport.height;
		this.imageSize = viewport;
		this.imageHeight = height;
		this.imageWidth = width;
		bitmapRef = new WeakReference(bitmap);
		this.viewState = viewState;
		this.zoomSize = targetSize;
		this.zoomRect = crop;
		// A target size equal to the source size counts as no zoom and clears both zoom fields.
		// Any other target is refitted to the viewport by the calculator, and that fitted size
		// then drives placement and scroll limits.
		if (zoomSize != null) {
			ImageSize original = new ImageSize(width, height);
			if (original.equals(targetSize)) {
				this.zoomSize = null;
				this.zoomRect = null;
			} else {
				ImageSize fitByMode = new ImageSizeCalculator().fitByMode(targetSize,
						displayWidth, displayHeight, imageFit, infobarHeight,
						viewState);
				width = fitByMode.width;
				height = fitByMode.height;
			}
		}
		drawable = new BitmapDrawable(context.getResources(), bitmap);
		/* fit image height to viewport */
		int newHeight = displayHeight - height - infobarHeight;
		// Example: viewport 480 by 800, image 400 by 600 and infobar 40 give padding (800 - 600 -
		// 40) / 2 = 80 and left (480 - 400) / 2 = 40, so the image spans 40..440 by 80..680.
		int padding = newHeight / 2;
		int left = (displayWidth - width) >= 0 ? ((displayWidth - width) / 2)
				: 0;
		if (padding < 0)
			padding = 0;
		// A margin set through setHeightMargin replaces the computed padding, even a negative one.
		if (heightMargin != -1)
			padding = heightMargin;
		setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
		destRect = new Rect(left, padding, left + width, padding + height);

		if (zoomSize != null && zoomRect != null) {
			DebugHelper.logDebug(TAG, String.format("x : %d  y : %d ", left,
					padding));
		}
		// A null source rectangle makes drawBitmap use the whole bitmap.
		sourceRect = null;
		verticalScroll = new ScrollState();
		horizontalScroll = new ScrollState();
		// An image narrower or shorter than the viewport gives a negative difference, which setMax
		// turns into 0, so that axis cannot scroll.
		horizontalScroll.setMax(width - displayWidth);
		verticalScroll.setMax(height - displayHeight);
		scrollTo(0, 0);
	}

	public void refresh() {
		// Passes the stored original width and height, not the fitted ones, so the zoom target is
		// refitted again.
		final Bitmap image = (Bitmap) bitmapRef.get();
		setImage(image, imageWidth, imageHeight, imageSize, infobarHeight,
				imageFit, zoomRect, zoomSize, viewState);
		invalidate();
	}

	public int getDisplayHeight() {
		return displayHeight;
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public int getHeightMargin() {
		return heightMargin;
	}

	public int getHorizontalScrollMaximum() {
		return horizontalScroll.getMax();
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public int getInfobarHeight() {
		return infobarHeight;
	}

	public int getVerticalScrollMaximum() {
		return verticalScroll.getMax();
	}

	public int getViewportX() {
		return horizontalScroll.getPosition();
	}

	public int getViewportY() {
		return verticalScroll.getPosition();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before setImage or after recycleBitmap.
		if (drawable != null) {
			paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			drawable.draw(canvas);
			canvas.save();
			if (drawable != null) {
				if (zoomSize != null) {
					canvas.drawBitmap(drawable.getBitmap(), sourceRect,
							destRect, paint);
				}else {
					canvas.drawBitmap(drawable.getBitmap(), sourceRect,
							destRect, paint);
				}
			}
			canvas.restore();
		}
	}

	public void setHeightMargin(int heightMargin) {
		this.heightMargin = heightMargin;
	}
}
