/*
 * Gives the image viewer activity three helpers: it builds a progress dialog whose title and text
 * come from string resources, logs a message and shows it through the activity's message display,
 * and writes the current time as a 12-hour clock into the activity's time label.
 */
package com.DrameZa.Activitys.Image.View.helper;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.util.DebugHelper;
import com.DrameZaPlus.R;

import java.util.Calendar;
import java.util.Locale;

public class ImageViewHelper {
	private ImageViewActivity activity;
	private final String tag = "ImageViewHelper";

	public ImageViewHelper(ImageViewActivity activity) {
		super();
		this.activity = activity;
	}

	public ProgressDialog createProgressDialog() {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setTitle(R.string.ImageView_ProgressDialog_Title);
		dialog.setMessage(activity
				.getString(R.string.ImageView_ProgressDialog_Message));
		return dialog;
	}
	public void showMessage(String message){
		DebugHelper.logInfo(tag, message);
		activity.getMessageDisplay().show(message);
	}
	public void updateTime() {
		
		Calendar ca = Calendar.getInstance();
		int hour = ca.get(Calendar.HOUR_OF_DAY);
		int minute = ca.get(Calendar.MINUTE);
		TextView time = (TextView) activity.findViewById(R.id.ImageView_Time);
		String format = null;
		Locale loc = Locale.getDefault();
		// Hours 13 to 23 drop by 12, so 15:07 gives "PM 03 : 07". Noon keeps 12, and midnight
		// stays 00 under AM.
		if (hour >= 12) {
			if (hour > 12)
				hour -= 12;
			format = String.format(loc, "PM %02d : %02d", hour, minute);
		} else {
			format = String.format(loc, "AM %02d : %02d", hour, minute);
		}
		time.setText(format);
	}
}
