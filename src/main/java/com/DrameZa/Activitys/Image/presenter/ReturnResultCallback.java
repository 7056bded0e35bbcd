/*
 * Folder-mode action that sets state 1 and returns the selected item at once, without temp-file
 * cleanup.
 */
package com.DrameZa.Activitys.Image.presenter;

class ReturnResultCallback implements
		ActionCallback {
	final ImageViewPresenter presenter;

	ReturnResultCallback(ImageViewPresenter imageViewPresenter) {
		presenter = imageViewPresenter;
	}

	@Override
	public void run() {
		presenter.setState(1);
		presenter.returnSelectedItem();
	}
}
