/*
 * Holds the image viewer's display settings: orientation, image fit, screen fit, view movement and
 * always-on display. The constructor sets defaults, and loadOptions replaces them by reading one
 * option row each from the app database. Callers must call loadOptions before the getters reflect
 * saved values. applyOrientation turns the view state into a requested screen orientation on the
 * activity.
 */
package com.DrameZa.Activitys.Image.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.database.DatabaseAccess;
import com.DrameZa.database.DatabaseFactory;
import com.DrameZa.database.DbConstants;

public class ViewOptions {
	public static String PORTRAIT = "Portrait";
	public static String PORTRAIT_REVERSE = "Portrait_Reverse";
	public static String PORTRAIT_SENSOR = "Portrait_Sensor";

	public static String LANDSCAPE = "LandScape";
	public static String LANDSCAPE_REVERSE = "LandScape_Reverse";
	public static String LANDSCAPE_SENSOR = "LandScape_Sensor";

	public static String WIDTH_FIT = "widthFit";
	public static String WIDTH_HALF_FIT = "widthHalfFit";
	public static String HEIGHT_FIT = "heightFit";
	public static String SEE_ALL = "SeeAll";
	/**
	 * Order matters: ImageSizeCalculator.fitByMode maps a mode by its index in this array.
	 */
	public static String[] FIT_MODES = {WIDTH_FIT, WIDTH_HALF_FIT, HEIGHT_FIT, SEE_ALL};
	

	private String viewState;
	/**
	 * No default is set, so this stays null until loadOptions finds a ScreenFit row.
	 */
	private String screenFit;
	private String imageFit;
	
	private boolean viewMovement;
	private boolean displayAlwaysOn;

	Activity activity;

	public ViewOptions(Activity activity) {
		this.viewState = ViewOptions.PORTRAIT;
		this.imageFit = "";

		this.viewMovement = false;

		this.displayAlwaysOn = false;
		
		this.activity = activity;
	}

	private void loadDisplayAlwaysOn() {

		// All five option loaders query the third entry of DbConstants.tableNames for the
		// OptionValue of one OptionName.
		final String tableName = DbConstants.tableNames[2];
		Cursor cursor = null;

		String columns = "OptionValue";

		// Builds the clause: where OptionName in ('DisplayAlwaysOn').
		String selection = String.format("where %s in ('%s') ",
				"OptionName", "DisplayAlwaysOn");

		DatabaseAccess da = openDatabase();

		try {

			cursor = da.queryRows(tableName, columns, selection);

			// The cursor starts before the first row, so each pass moves first and then reads, and
			// only the row at position 0 is used. With one matching row, the first pass reads it
			// and the second moves past the end. With no row, the read throws, the exception is
			// caught, and the field keeps its default.
			while (!cursor.isAfterLast()) {

				cursor.moveToNext();

				if (cursor.getPosition() == 0) {
					this.displayAlwaysOn = Boolean.parseBoolean(cursor
							.getString(0));
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			// The database handle is opened before the try block and closed here on every path
			// through it, together with the cursor.
			da.close();
		}
	}

	private void loadViewMovement() {
		DatabaseAccess da = openDatabase();

		final String tableName = DbConstants.tableNames[2];
		Cursor cursor = null;

		String columns = "OptionValue";

		String selection = String.format("where %s in ('%s') ",
				"OptionName", "ViewMovement");

		try {

			cursor = da.queryRows(tableName, columns, selection);

			while (!cursor.isAfterLast()) {

				cursor.moveToNext();

				if (cursor.getPosition() == 0) {
					this.viewMovement = Boolean
							.parseBoolean(cursor.getString(0));
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			da.close();
		}
	}

	private void loadImageFit() {
		DatabaseAccess da = openDatabase();

		final String tableName = DbConstants.tableNames[2];
		Cursor cursor = null;

		String columns = "OptionValue";

		String selection = String.format("where %s in ('%s') ",
				"OptionName", "ImageFit");

		try {

			cursor = da.queryRows(tableName, columns, selection);

			while (!cursor.isAfterLast()) {

				cursor.moveToNext();

				if (cursor.getPosition() == 0) {
					// The value is stored verbatim; ImageLoader.fitToScreen compares it with
					// widthFit, heightFit, widthHalfFit and SeeAll.
					this.imageFit = cursor.getString(0);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			da.close();
		}
	}

	private void loadScreenFit() {
		DatabaseAccess da = openDatabase();

		final String tableName = DbConstants.tableNames[2];
		Cursor cursor = null;

		String columns = "OptionValue";

		String selection = String.format("where %s in ('%s') ",
				"OptionName", "ScreenFit");

		try {

			cursor = da.queryRows(tableName, columns, selection);

			while (!cursor.isAfterLast()) {

				cursor.moveToNext();

				if (cursor.getPosition() == 0) {
					this.screenFit = cursor.getString(0);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			da.close();
		}
	}

	private void loadViewState() {
		DatabaseAccess da = openDatabase();

		final String tableName = DbConstants.tableNames[2];
		Cursor cursor = null;

		String columns = "OptionValue";

		String selection = String.format("where %s in ('%s') ",
				"OptionName", "ViewState");

		try {

			cursor = da.queryRows(tableName, columns, selection);

			while (!cursor.isAfterLast()) {

				cursor.moveToNext();

				if (cursor.getPosition() == 0) {
					// The raw string is kept, so applyOrientation has to match it exactly, case
					// included.
					this.viewState = cursor.getString(0);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			da.close();
		}
	}

	private DatabaseAccess openDatabase() {

		// Wraps a fresh app database handle on each call, and each caller closes it in its finally
		// block.
		return new DatabaseAccess(DatabaseFactory.openAppDatabase());

	}

	public String getViewState() {
		return viewState;
	}
	
	public void applyOrientation(ImageViewActivity activity) {
		// Portrait is checked on its own, and the remaining states form one chain. A value
		// matching none of them leaves the requested orientation unchanged.
		if (this.getViewState().compareTo("Portrait") == 0) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (this.getViewState().compareTo("Portrait_Reverse") == 0) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		} else if (this.getViewState().compareTo("Portrait_Sensor") == 0) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else if (this.getViewState().compareTo("LandScape") == 0) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (this.getViewState().compareTo("LandScape_Reverse") == 0) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		} else if (this.getViewState().compareTo("LandScape_Sensor") == 0) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}

	public String getImageFit() {
		return imageFit;
	}

	public String getScreenFit() {
		return screenFit;
	}

	public boolean isViewMovement() {
		return viewMovement;
	}

	public boolean isDisplayAlwaysOn() {
		return displayAlwaysOn;
	}

	public void loadOptions() {
		// Each loader opens and closes its own DatabaseAccess, so one call opens the database five
		// times.
		this.loadViewState();
		this.loadImageFit();
		this.loadScreenFit();

		this.loadViewMovement();
		this.loadDisplayAlwaysOn();
	}
}
