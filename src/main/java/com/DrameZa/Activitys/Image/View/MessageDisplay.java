package com.DrameZa.Activitys.Image.View;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message over the image screen.
 */
public class MessageDisplay {
	private final Context context;

	MessageDisplay(Context context) {
		this.context = context;
	}

	public void show(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
