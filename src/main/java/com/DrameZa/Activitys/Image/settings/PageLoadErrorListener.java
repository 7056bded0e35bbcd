package com.DrameZa.Activitys.Image.settings;

class PageLoadErrorListener implements
		com.DrameZa.Activitys.Image.settings.loading.PathCallback {
	final ImageViewModel viewModel;

	PageLoadErrorListener(ImageViewModel ivm) {
		this.viewModel = ivm;
	}

	@Override
	public void onPageLoaded(String path) {
		// A null path means the load failed. A success always redraws as a forward move.
		if (path == null) {
			viewModel.showLoadError();
		} else {
			viewModel.currentPath = path;
			viewModel.viewCallback.setChanged(true);
		}
	}
}
