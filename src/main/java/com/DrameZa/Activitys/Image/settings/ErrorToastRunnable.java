/*
 * When run on the UI thread, shows a long toast saying an image failed to load;
 * ImageViewModel.showLoadError posts it with runOnUiThread.
 */
package com.DrameZa.Activitys.Image.settings;

import android.app.Activity;
import android.widget.Toast;

import com.DrameZaPlus.R;

class ErrorToastRunnable implements Runnable {
	final ImageViewModel viewModel;
	final Activity activity;

	ErrorToastRunnable(ImageViewModel imageViewModel, Activity hostView) {
		viewModel = imageViewModel;
		activity = hostView;
	}

	@Override
	public void run() {
		Toast.makeText(activity, R.string.ImageView_Error_Loading_Toast_Message,
				Toast.LENGTH_LONG).show();
	}
}
