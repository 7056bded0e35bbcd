/*
 * Decodes image files into bitmaps sized for display. It picks a sample factor from the file's
 * bounds, so large pictures shrink at decode time and small ones are upscaled. A failed decode is
 * retried once with a larger factor, and an optional matrix is applied to the result. It also
 * computes display sizes for the saved fit mode through ImageSizeCalculator, and passes
 * reading-position and info-dialog requests to their helper classes.
 */
package com.DrameZa.Activitys.Image.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.DrameZa.Activitys.Image.ViewConponent.ImageViewPort;
import com.DrameZa.Activitys.Image.settings.ImageSize;
import com.DrameZa.Activitys.Image.utils.imageinfo.ImageInfoLauncher;
import com.DrameZa.Activitys.Image.utils.recentposition.RecentPositionReader;
import com.DrameZa.Activitys.Image.utils.positionstore.PositionStore;
import com.DrameZaPlus.R;

import app.logging.LogcatCollector;

import java.io.File;

public class ImageLoader {

	/**
	 * Samples by the longer side: 3000x2000 with maxSize 1024 gives 3000 / 1024 = 2, and any image
	 * whose longer side fits within maxSize keeps factor 1.
	 */
	private int calcSampleSize(String filePath, int maxSize) {
		BitmapFactory.Options opt = readBounds(filePath);
		int origWidth = opt.outWidth;
		int origHeight = opt.outHeight;

		int larger = origWidth > origHeight ? origWidth : origHeight;

		int scale = 1;

		if (larger > maxSize) {
			scale = Math.round((larger / maxSize));
			if (scale == 0 || scale == 1) {
				scale = 1;
			}
		}

		return scale;
	}

	/**
	 * When sampled is true, the file is decoded plainly at the given factor. Otherwise images
	 * under 1024x768 go through the 1280-wide rescale, and the rest decode at that factor.
	 */
	private Bitmap decodeBitmap(String filePath, boolean sampled, int scale,
			Matrix matrix, boolean mutable) {
		Bitmap image = null;
		BitmapFactory.Options opt = null;

		opt = new BitmapFactory.Options();
		opt.inSampleSize = scale;

		if (mutable) {

			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opt.inMutable = true;
		}

		try {

			if (sampled) {
				image = BitmapFactory.decodeFile(filePath, opt);
			} else {
				if (isSmallImage(filePath)) {
					image = this.decodeRescaled(filePath);
				} else {
					image = BitmapFactory.decodeFile(filePath, opt);
				}
			}

		} catch (Exception | OutOfMemoryError e) {

			// 실패하면 샘플 크기를 늘려 다시 디코딩
			if (image != null) {
				image.recycle();
			}

			// The retry uses fresh options, so the mutable ARGB_8888 settings are not carried
			// over, and a failure here propagates to the caller.
			opt = new BitmapFactory.Options();
			opt.inSampleSize = scale + 1;
			image = BitmapFactory.decodeFile(filePath, opt);
		}

		if (image == null) {
			return null;
		}

		// The matrix copy is filtered; without a matrix the decoded bitmap is returned as is.
		if (matrix != null) {
			image = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
					image.getHeight(), matrix, true);
		}

		return image;
	}

	/**
	 * Reads only the width and height into outWidth and outHeight, without decoding pixels.
	 */
	public static BitmapFactory.Options readBounds(String filePath) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opt);
		
		return opt;
	}

	private Bitmap decodeRescaled(String fileName) {
		Bitmap image = BitmapFactory.decodeFile(fileName);

		ImageSizeCalculator calc = new ImageSizeCalculator();

		// Scales to a fixed width of 1280 and keeps the aspect ratio: 800x600 becomes 1280x960.
		ImageSize size = calc.fitWidth(image, 1280);

		return Bitmap.createScaledBitmap(image, size.width, size.height, true);
	}

	private boolean isSmallImage(String fileName) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);
		int width = options.outWidth;
		int height = options.outHeight;

		// One short side is enough: 1920x700 counts as small because its height is under 768.
		if (width < 1024 || height < 768) {
			return true;
		}

		return false;
	}

	public int readSavedPosition(String fileName, int listSize, int position,
			long archiveSize) {
		
		RecentPositionReader reader = new RecentPositionReader();
		
		return reader.getSavedPosition(fileName, listSize, position, archiveSize);
	}

	public int savePosition(String fileName, int listSize, int position, String archivePath) {
		
		PositionStore storage = new PositionStore(fileName);
		
		storage.savePosition(listSize, position, archivePath);
		
		// The result is always 0.
		return 0;
	}

	public Bitmap loadBitmap(String fileName, Matrix matrix, int maxSize, boolean mutable) {
		Bitmap image = null;

		File f = new File(fileName);
		// A missing file returns null before any decode.
		if (!f.exists()) {
			return null;
		}

		int scale = this.calcSampleSize(fileName, maxSize);

		// Any sampling selects the sampled path, which skips the small-image rescale.
		image = this.decodeBitmap(fileName, (scale > 1), scale,
				matrix, mutable);
		
		return image;
	}

	public ImageSize fitToScreen(Activity activity,Bitmap image, ImageSize imageSize) {
		ImageSize size;

		if (image == null) {
			return null;
		}
		
		ImageViewPort viewPort = (ImageViewPort)activity.findViewById(R.id.ImageView_ImageViewPort);
		
		// Options are reloaded from the database on every call. The image fit string picks the
		// calculator method, and an unknown mode yields a 0x0 size.
		ViewOptions viewOptions = new ViewOptions(activity);
		viewOptions.loadOptions();
		
		int w;
		int h;
		
		int screenWidth = imageSize.width;
		int screenHeight = imageSize.height;
		
		ImageSizeCalculator calc = new ImageSizeCalculator();

		// This runs before the mode check, so it happens even when the result is 0x0 or null.
		viewPort.recycleBitmap();
		System.gc();

		try {
			if (viewOptions.getImageFit().compareTo("widthFit") == 0) {

				size = calc.fitWidth(image, screenWidth);
				w = size.width;
				h = size.height;
			} else if (viewOptions.getImageFit().compareTo("heightFit") == 0) {

				size = calc.fitHeight(image, screenHeight, 0);
				w = size.width;
				h = size.height;
			} else if (viewOptions.getImageFit().compareTo("widthHalfFit") == 0) {

				size = calc.fitDoubleWidth(image, screenWidth);
				w = size.width;
				h = size.height;
			} else if (viewOptions.getImageFit().equals("SeeAll")) {

				size = calc.fitByOrientation(image, viewOptions, screenWidth,
						screenHeight, 0);
				w = size.width;
				h = size.height;
			} else {
				w = 0;
				h = 0;
			}

			return new ImageSize(w, h);

		} catch (Exception e) {
			// On any sizing error a log collector is started and null is returned.
			LogcatCollector collector = new LogcatCollector();
			collector.start();

			e.printStackTrace();

			return null;
		}
	}
	
	public void openInfoDialog(String fileName, Context context) {
		ImageInfoLauncher launcher = new ImageInfoLauncher();
		launcher.showImageInfo(fileName, context);
	}
}
