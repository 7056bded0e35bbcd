/*
 * Runs when temp-file cleanup finishes: saves the read position, hides the delete progress, then
 * lets the presenter finish or return according to its state.
 */
package com.DrameZa.Activitys.Image.presenter;

import com.DrameZa.Activitys.Image.cleanup.CleanupCallback;

class LoadCompleteCallback implements CleanupCallback {
	final ImageViewPresenter presenter;
	
	LoadCompleteCallback(ImageViewPresenter p) {
		presenter = p;
	}
	
	@Override
	public void onCleanupComplete() {
		presenter.release();
		presenter.model.hideDeleteProgress();
		
		presenter.finishOrReturn();
	}
}
