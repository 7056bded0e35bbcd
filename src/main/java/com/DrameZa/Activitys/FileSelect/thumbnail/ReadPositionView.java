/*
 * Shows a list row's reading position only for archives, hiding the label for folders and other
 * files. The page strings arrive as given; the current page is turned from zero-based to one-based
 * before being shown with the total.
 */
package com.DrameZa.Activitys.FileSelect.thumbnail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.DrameZa.Activitys.FileSelect.filedialog.FileInfo;
import com.DrameZaPlus.R;

import java.io.File;

public class ReadPositionView
{

	private View view;
	private String currentPage;
	private String totalPages;

	public ReadPositionView(View view, String currentPage, String totalPages)
	{
		this.view = view;
		this.currentPage = currentPage;
		this.totalPages = totalPages;
	}

	private void updateReadPosition(TextView positionView)
	{

		Context context = view.getContext();
		String readPositionText = context.getString(R.string.FileDialog_ReadingPosition);
		// A current page equal to this "not read" text is shown as is, without a total.
		String noneText = context.getString(R.string.FileDialog_NotReaded);
		// Stored page index is zero-based; show it one-based
		if (!currentPage.equals(noneText))
		{
			// Example: currentPage "4" becomes "5", giving text like position(5/20); any other
			// non-number makes parseInt throw.
			int currPage = Integer.parseInt(currentPage) + 1;
			currentPage = String.format("%d", currPage);
		}
		// Not read yields position(not read); otherwise both page values go in the parentheses.
		String positionText = currentPage.equals(noneText) ? String.format("%s(%s)", readPositionText, currentPage) : String.format("%s(%s/%s)", readPositionText, currentPage, totalPages);
		positionView.setText(positionText);
	}

	public void showReadPosition(String path)
	{
		File file = new File(path);
		FileInfo fileInfo = new FileInfo(file);
		String fileExt = fileInfo.getExtension().toLowerCase();
		boolean isDirectory = file.isDirectory();
		TextView positionView = (TextView) view.findViewById(R.id.FileDialog_ReadPosition);
		positionView.setVisibility(View.VISIBLE);

		if (isDirectory)
			positionView.setVisibility(View.INVISIBLE);

		else if ((fileExt.compareTo("zip") == 0 || fileExt.contains("rar") || fileExt.contains("7z")))
			updateReadPosition(positionView);
		else
			positionView.setVisibility(View.INVISIBLE);
	}
}
