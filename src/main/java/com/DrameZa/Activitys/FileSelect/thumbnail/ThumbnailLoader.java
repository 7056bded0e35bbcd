/*
 * Picks a thumbnail for one file from bundled icons by extension while running on a worker thread,
 * then stores it in the shared cache and posts it to the row's image view. Archive icons leave the
 * row's read-position label alone, while image, PDF, text and folder icons hide it through a
 * main-thread post.
 */
package com.DrameZa.Activitys.FileSelect.thumbnail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.DrameZa.Activitys.FileSelect.ViewHolder;
import com.DrameZa.Activitys.FileSelect.filedialog.FileInfo;
import com.DrameZaPlus.R;

import java.io.File;
import java.util.Map;

public class ThumbnailLoader
{
	/**
	 * Returns null for any type other than zip, rar or 7z.
	 */
	private Bitmap getArchiveIcon(Context context, String type)
	{
		Bitmap bitmap = null;
		Resources res = context.getResources();
		if (type.equals("zip"))
		{
			bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_zip);
		}
		else if (type.equals("rar"))
		{
			bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_rar);
		}
		else if (type.equals("7z"))
		{
			bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_7z);
		}

		return bitmap;
	}

	/**
	 * Non-archive icons hide the read position, matching ReadPositionView, which shows it only for
	 * archives. The view is changed on the main thread, as this loader runs on a worker.
	 */
	private Bitmap getTextIcon(Resources res, TextView positionView)
	{
		Bitmap textIcon = BitmapFactory.decodeResource(res, R.drawable.text);
		new Handler(Looper.getMainLooper()).post(() -> positionView.setVisibility(View.INVISIBLE));
		return textIcon;
	}

	private Bitmap getPdfIcon(Resources res, TextView positionView)
	{
		Bitmap pdfIcon = BitmapFactory.decodeResource(res, R.drawable.pdf_icon);
		new Handler(Looper.getMainLooper()).post(() -> positionView.setVisibility(View.INVISIBLE));
		return pdfIcon;
	}

	private Bitmap getImageIcon(Resources res, TextView positionView)
	{
		Bitmap imageIcon = BitmapFactory.decodeResource(res, R.drawable.image_icon);
		new Handler(Looper.getMainLooper()).post(() -> positionView.setVisibility(View.INVISIBLE));
		return imageIcon;
	}

	private Bitmap getFolderIcon(Resources res, TextView positionView)
	{
		Bitmap folderIcon = BitmapFactory.decodeResource(res, R.drawable.ic_folder);
		new Handler(Looper.getMainLooper()).post(() -> positionView.setVisibility(View.INVISIBLE));
		return folderIcon;
	}

	/**
	 * Returns the same bitmap it caches and posts, which is null when nothing matched.
	 */
	public Bitmap loadThumbnail(String path, Context context, Map<String, Bitmap> bitmapCache, Handler handler, ViewHolder holder)
	{
		Bitmap bitmap = null;
		Resources res = context.getResources();
		// Captured here so the icon helpers can hide it from the main thread.
		TextView positionView = holder.getPositionText();
		File file = new File(path);
		FileInfo fileInfo = new FileInfo(file);
		String fileExt = fileInfo.getExtension().toLowerCase();

		// Order matters: zip must match exactly, other types by substring, so "zipx" matches
		// nothing and "jpeg" is no image because it does not contain "jpg".
		if (fileExt.compareTo("zip") == 0)
			bitmap = getArchiveIcon(context, "zip");
		else if (fileExt.contains("rar"))
			bitmap = getArchiveIcon(context, "rar");
		else if (fileExt.contains("7z"))
			bitmap = getArchiveIcon(context, "7z");
		else if (fileExt.contains("jpg") || fileExt.contains("gif") || fileExt.contains("png") || fileExt.contains("bmp"))
		{
			bitmap = getImageIcon(res, positionView);
		}
		else if (fileExt.contains("pdf"))
		{

			bitmap = getPdfIcon(res, positionView);
		}
		else if (fileExt.contains("txt") || fileExt.contains("text"))
		{

			bitmap = getTextIcon(res, positionView);
		}
		else if (file.isDirectory())
		{
			bitmap = getFolderIcon(res, positionView);
		}

		// A null bitmap is still cached and posted, clearing the view's image; since
		// ThumbnailCache treats a null entry as missing, such files are loaded again on every
		// bind.
		bitmapCache.put(path, bitmap);
		ImageSetter imageSetter = new ImageSetter(bitmap, holder.getThumbnailView());
		handler.post(imageSetter);
		return bitmap;

	}
}
