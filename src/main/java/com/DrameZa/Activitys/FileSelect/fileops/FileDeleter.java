/*
 * Deletes files and folders for the file browser and reports the outcome with toasts or an error
 * dialog. deletePathChecked tries a plain delete first, through CacheStorage recursion for
 * folders, and falls back to deletePath when that fails. deletePath walks a folder depth-first and
 * removes each entry through MediaRemover, so children go before their parent.
 */
package com.DrameZa.Activitys.FileSelect.fileops;

import android.content.Context;
import android.widget.Toast;

import com.DrameZa.Activitys.FileSelect.DialogHelper;
import com.DrameZa.Activitys.FileSelect.filedialog.CacheStorage;
import com.DrameZaPlus.R;

import java.io.File;

import media.scan.MediaRemover;

public class FileDeleter
{
	private Context context = null;

	public FileDeleter(Context context)
	{
		this.context = context;
	}

	/**
	 * Only a successful removal shows a toast; a failed one is silent.
	 */
	protected void deleteFile(File file)
	{
		MediaRemover mediaRemover = new MediaRemover(context.getContentResolver(), file);
		boolean removed = mediaRemover.removeFile();

		if (removed)
		{
			String message = String.format("<%s> %s", file.getName(), context.getString(R.string.FileDialog_FileDelete_FileDeleteDone));
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public void deletePath(String path)
	{
		File target = new File(path);
		if (target.isDirectory())
		{
			deleteChildren(target);
			deleteFile(target);
		}
		else
		{
			deleteFile(target);
		}
	}

	protected void deleteChildren(File target)
	{
		File children[] = target.listFiles();
		// listFiles returns null when the path cannot be listed, which ends this branch of the
		// walk.
		if (children == null)
			return;
		for (File f : children)
		{
			if (f.isDirectory())
				deleteChildren(f);
			deleteFile(f);
		}
	}

	public boolean deletePathChecked(String path)
	{
		boolean fileDeleteDone = true;
		File target = new File(path);
		// For a folder the done toast shows even when both ways fail, and the method still returns
		// true.
		if (target.isDirectory())
		{
			CacheStorage cache = new CacheStorage();

			boolean removed = cache.deleteRecursively(target);
			if (!removed)
			{
				deletePath(path);
			}
			String message = String.format("<%s> %s", target.getName(), context.getString(R.string.FileDialog_FileDelete_FileDeleteDone));
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}else{
			// For a plain file, failure shows an error dialog and returns false so the caller can
			// try another way.
			if (target.delete())
			{
				Toast.makeText(context, R.string.FileDialog_FileDelete_FileDeleteDone, Toast.LENGTH_SHORT).show();
			}else{
				fileDeleteDone = false;
				String title = "File Delete Error";
				String message = context.getString(R.string.FileDialog_FileDelete_FileDeleteError);
				DialogHelper.showMessageDialog(context, title, message);
			}
		}
		return fileDeleteDone;
	}
}
