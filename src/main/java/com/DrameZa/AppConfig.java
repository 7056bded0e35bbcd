package com.DrameZa;

import java.text.Normalizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

/**
 * App-wide paths and small helpers shared by the screens.
 */
public class AppConfig {

	/**
	 * The app database, read by DatabaseFactory; the same path DatabaseUpgrader names. MainWindow
	 * sets it again at start, from the storage root of that start.
	 */
	public static String databasePath = getBasePath() + "data.db";

	/** The app's folder on external storage, ending with "/". */
	public static String getBasePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DrameZa/";
	}

	/** The home button asks before leaving the viewer. */
	public static boolean asksBeforeLeavingViewer() {
		return true;
	}

	public static void showDialog(Activity activity, String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showAlert(Activity activity, String title, String message) {
		showDialog(activity, title, message);
	}

	/**
	 * The key an ImageBookmark.Filename row is stored under: names are kept in composed
	 * (NFC) form, so the same name written in decomposed form matches.
	 */
	public static String normalizeFilename(String filename) {
		if (filename == null)
			return null;
		return Normalizer.normalize(filename, Normalizer.Form.NFC);
	}

	/** The ImageBookmark.Filename key read back for a name: the one normalizeFilename writes. */
	public static String toCacheKey(String filename) {
		return normalizeFilename(filename);
	}
}
