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
		// A null path is ignored, so isLoading stays set.
		if (path != null) {
			viewModel.currentPath = path;
			viewModel.viewCallback.setChanged(viewModel.goingForward);
			viewModel.isLoading = false;
		}
	}
}
