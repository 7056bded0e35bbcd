/*
 * Reads the image viewer's launch options from intent extras once, in the constructor, and exposes
 * them through getters. Missing boolean extras become false and missing int extras 0. Missing
 * string and list extras leave null, as Intent's getters return.
 */
package com.DrameZa.Activitys.Image.presenter;

import android.content.Intent;

import com.DrameZa.Activitys.FileSelect.filedialog.FileInfo;

import java.util.ArrayList;

public class ImageIntentParams {

	public boolean getFolderMode() {
		return folderMode;
	}

	public boolean getCache() {
		return cache;
	}

	private boolean folderMode;
	private boolean cache;
	private final String filePath;

	public ImageIntentParams(Intent intent) {
		folderMode = intent.getBooleanExtra("Folder Mode", false);
		filePath = intent.getStringExtra("filePath");
		imageList = intent.getStringArrayListExtra("ImageList");
		charSet = intent.getStringExtra("CharSet");
		buttomBarHeight = intent.getIntExtra("ButtomBarHeight", 0);
		noSort = intent.getIntExtra("NoSort", 0);

		cache = intent.getBooleanExtra("Cache", false);
	}

	/**
	 * Builds the name from the stored path on every call, so a missing filePath extra reaches
	 * FileInfo as null.
	 */
	public String getFileName() {
		return new FileInfo(filePath).getFileName();
	}

	public String getFilePath() {
		return filePath;
	}

	private final ArrayList imageList;
	private final String charSet;
	private final int buttomBarHeight;
	private final int noSort;

	public ArrayList getImageList() {
		return imageList;
	}

	public String getCharSet() {
		return charSet;
	}

	public int getNoSort() {
		return noSort;
	}
}
