/*
 * Supplies thumbnails for list rows: a cached bitmap is applied at once, otherwise a LoadTask runs
 * on a five-thread pool and posts the result back through handler. Both maps use weak keys, so
 * entries can disappear once nothing else holds their path strings.
 */
package com.DrameZa.Activitys.FileSelect.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.DrameZa.Activitys.FileSelect.ViewHolder;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailCache
{
	Map<String, View> pendingViews = Collections.synchronizedMap(new WeakHashMap<String, View>());
	Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
	/**
	 * Bound to the looper of the thread that builds this cache; loaded images are posted to views
	 * through it.
	 */
	Handler handler = new Handler();
	ExecutorService executor = Executors.newFixedThreadPool(5);

	private void setBitmap(ImageView view, Bitmap bitmap)
	{
		view.setImageBitmap(bitmap);
		view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	public void loadBitmap(String path, Context context, ViewHolder holder)
	{
		pendingViews.put(path, holder.getThumbnailView());
		Bitmap loadedBitmap = bitmapCache.get(path);
		if (loadedBitmap != null)
		{
			setBitmap(holder.getThumbnailView(), loadedBitmap);
		}
		else if (loadedBitmap == null)
			executor.submit(new LoadTask(this, path, context, holder));
	}

}
