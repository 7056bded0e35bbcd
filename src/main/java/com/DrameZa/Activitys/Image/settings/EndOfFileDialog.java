/*
 * When run on the UI thread, builds and shows the end-of-file alert with three buttons: open
 * another file, exit the image view, or OK, which only closes the alert.
 */
package com.DrameZa.Activitys.Image.settings;

import android.app.AlertDialog;

import com.DrameZaPlus.R;

class EndOfFileDialog implements Runnable {
	final ImageViewModel viewModel;

	EndOfFileDialog(ImageViewModel imageViewModel) {
		viewModel = imageViewModel;
	}

	@Override
	public void run() {
		String title = viewModel.activity
				.getString(R.string.ImageViewActivity_TheEnd_Of_TheFile_Title);
		String message = viewModel.activity
				.getString(R.string.ImageViewActivity_TheEnd_Of_TheFile_Message);

		AlertDialog.Builder ab = new AlertDialog.Builder(viewModel.activity);
		ab.setTitle(title);
		ab.setMessage(message);
		ab.setNegativeButton(
				viewModel.activity.getString(R.string.ImageView_Menu_OtherFileOpen),
				new OpenOtherFileListener(this));
		ab.setNeutralButton(R.string.ImageViewActivity_Exit, new ExitListener(
				this));
		ab.setPositiveButton(R.string.String_OK, null);
		ab.show();
		// This runs after showNextPage has pushed currentIndex to fileList.size(); it sets the
		// index back to the last page, e.g. 10 files gives index 9.
		viewModel.currentIndex = viewModel.fileList.size() - 1;
	}
}
