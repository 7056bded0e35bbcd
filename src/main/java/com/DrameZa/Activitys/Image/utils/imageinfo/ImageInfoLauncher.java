/*
 * Shows a dialog with an image file's pixel dimensions, size in kilobytes and absolute path.
 * showImageInfo takes the dimensions from the bounds returned by ImageLoader.readBounds, and
 * buildDialog formats the three strings.
 */
package com.DrameZa.Activitys.Image.utils.imageinfo;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.DrameZa.Activitys.Image.utils.ImageInfoDialog;
import com.DrameZa.Activitys.Image.utils.ImageLoader;

import java.io.File;

public class ImageInfoLauncher {
	private ImageInfoDialog buildDialog(String path, Context context, int width, int height) {
		File f = new File(path);
		String dimension = String.format("%d x %d", width, height);
		// Integer division truncates, so a 1,500-byte file shows as 1KB and any file under 1,024
		// bytes as 0KB.
		String size = String.format("%dKB", f.length()/1024);
		String absolutePath = f.getAbsolutePath();
		return new ImageInfoDialog(context, absolutePath, dimension, size);
	}
	public void showImageInfo(String path, Context context) {
		
		BitmapFactory.Options bitmapOptions = ImageLoader.readBounds(path);
		buildDialog(path, context, bitmapOptions.outWidth, bitmapOptions.outHeight).show();
	}
}
