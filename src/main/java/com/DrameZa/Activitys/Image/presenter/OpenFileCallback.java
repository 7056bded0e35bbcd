/*
 * Action for leaving the viewer to open another file: sets state 1, shows the delete progress,
 * then starts cleanup, whose callback returns the selected item.
 */
package com.DrameZa.Activitys.Image.presenter;

class OpenFileCallback implements
		ActionCallback {
	final ImageViewPresenter presenter;

	OpenFileCallback(ImageViewPresenter imageViewPresenter) {
		presenter = imageViewPresenter;
	}

	@Override
	public void run() {
		presenter.setState(1);
		presenter.model.showDeleteProgress(
				presenter.activity
				);
		presenter.cleanUpAndClose();
	}
}
