/*
 * Applies a bitmap to an image view, scaled to fit without enlarging; it is posted to a Handler so
 * the change runs on that handler's thread.
 */
package com.DrameZa.Activitys.FileSelect.thumbnail;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageSetter implements Runnable
{
	private final Bitmap bitmap;

	private final ImageView view;

	public ImageSetter(Bitmap bitmap, ImageView view)
	{
		this.bitmap = bitmap;
		this.view = view;
	}

	@Override
	public void run()
	{
		view.setImageBitmap(bitmap);
		view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}
}
