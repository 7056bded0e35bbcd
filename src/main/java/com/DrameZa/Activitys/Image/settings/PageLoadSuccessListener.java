package com.DrameZa.Activitys.Image.settings;

/**
 * Used for pages that are not yet cached.
 */
class PageLoadSuccessListener implements
		com.DrameZa.Activitys.Image.loader2.PathCallback {
	final ImageViewModel viewModel;

	PageLoadSuccessListener(ImageViewModel ivm) {
		viewModel = ivm;
	}

	@Override
	public void onPathLoaded(String path) {
		// A null path means the page failed: the error shows, and the redraw keeps the page
		// already shown and gives the touch back.
		if (path != null) {
			viewModel.currentPath = path;
		} else {
			viewModel.showLoadError();
		}
		viewModel.presenter.refreshImage(viewModel.goingForward);
		viewModel.isLoading = false;
	}
}
