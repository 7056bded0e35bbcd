package com.DrameZa.Activitys.Image.settings;

import java.util.ArrayList;
import java.util.Locale;

/**
 * What the viewer opened, as the model read it from the intent: the start message names the book
 * and its page count.
 */
public class ImageLayoutInfo {
	private final String archiveName;
	private final int pageCount;

	public ImageLayoutInfo(ArrayList fileList, String filePath, String charSet, int noSort,
			boolean useCache, String archiveName) {
		this.archiveName = archiveName;
		this.pageCount = fileList == null ? 0 : fileList.size();
	}

	/**
	 * Example: "Book.zip (12)".
	 */
	public String getMessage() {
		return String.format(Locale.getDefault(), "%s (%d)", archiveName, pageCount);
	}
}
