/*
 * Receives the pick from the image list dialog and moves the presenter to that page.
 */
package com.DrameZa.Activitys.Image.presenter;

import android.app.Dialog;

import com.DrameZa.Activitys.Image.filelist.ItemSelectCallback;

import java.util.ArrayList;

class ImageListResultListener implements ItemSelectCallback {
	final ImageMenuHandler handler;

	ImageListResultListener(ImageMenuHandler h) {
		this.handler = h;
	}

	@Override
	public int onItemSelected(
			int position,
			Dialog dialog,
			ArrayList selectedArrayList) {
		// Position -1 means nothing was picked, so the page stays. The method returns 0 in both
		// cases.
		if (position != -1) {
			handler.presenter.setPageIndex(position);
		}

		return 0;
	}
}
