/*
 * Callback for openCurrentPage's CacheLoaderThread: a null path posts the load-error toast,
 * otherwise the path becomes current and is redrawn going forward.
 */
package com.DrameZa.Activitys.Image.settings;

class PageLoadErrorListener implements
		com.DrameZa.Activitys.Image.loader2.PathCallback {
	final ImageViewModel viewModel;

	PageLoadErrorListener(ImageViewModel ivm) {
		this.viewModel = ivm;
	}

	@Override
	public void onPathLoaded(String path) {
		if (path == null) {
			viewModel.showLoadError();
		} else {
			viewModel.currentPath = path;
			viewModel.presenter.refreshImage(true);
		}
	}
}
