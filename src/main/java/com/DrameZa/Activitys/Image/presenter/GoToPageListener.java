/*
 * Forwards the page index chosen in the go-to-page dialog to the presenter, which has the model
 * show that page.
 */
package com.DrameZa.Activitys.Image.presenter;

import com.DrameZa.Activitys.Image.dialog.PageSelectListener;

class GoToPageListener implements PageSelectListener {
	final ImageMenuHandler handler;

	GoToPageListener(ImageMenuHandler h) {
		handler = h;
	}

	@Override
	public void onPageSelected(int pageIndex) {
		handler.presenter.setPageIndex(pageIndex);
	}
}
