/*
 * Worker-pool job that builds one path's thumbnail with a new ThumbnailLoader, which stores it in
 * the cache's bitmap map and posts it to the row through the cache's handler.
 */
package com.DrameZa.Activitys.FileSelect.thumbnail;

import android.content.Context;

import com.DrameZa.Activitys.FileSelect.ViewHolder;

class LoadTask implements Runnable
{
	final ThumbnailCache cache;

	final String path;

	final Context context;

	final ViewHolder holder;

	LoadTask(ThumbnailCache cache, String path, Context context, ViewHolder holder)
	{
		this.cache = cache;
		this.path = path;
		this.context = context;
		this.holder = holder;
	}

	@Override
	public void run()
	{
		ThumbnailLoader loader = new ThumbnailLoader();
		loader.loadThumbnail(path, context, cache.bitmapCache, cache.handler, holder);
	}
}
