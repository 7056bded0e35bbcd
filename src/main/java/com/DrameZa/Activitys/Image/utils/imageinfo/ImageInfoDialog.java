package com.DrameZa.Activitys.Image.utils.imageinfo;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.DrameZa.Activitys.Image.utils.ImageLoader;

import java.io.File;

public class ImageInfoDialog {
	/**
	 * Shows the absolute path, pixel size as "W x H" and size in whole kilobytes.
	 */
	private com.DrameZa.Activitys.Image.utils.ImageInfoDialog buildDialog(String path, Context context, int widthx, int heighty) {
		File f = new File(path);
		String dimension = String.format("%d x %d", widthx, heighty);
		// Integer division truncates: 1535 bytes shows as 1KB and anything under 1024 bytes as
		// 0KB.
		String size = String.format("%dKB", f.length()/1024);
		String path_absolute = f.getAbsolutePath();
		return new com.DrameZa.Activitys.Image.utils.ImageInfoDialog(context, path_absolute, dimension, size);
	}
	public void showImageInfo(String path, Context context) {
		
		BitmapFactory.Options bitmapOptions = ImageLoader.readBounds(path);
		buildDialog(path, context, bitmapOptions.outWidth, bitmapOptions.outHeight).show();
	}
}
