package com.DrameZa.Activitys.Image.presenter;

import com.DrameZa.Activitys.Image.dialog.ConfirmListener;

/**
 * Confirming redraws the page; cancelling leaves it untouched.
 */
class RefreshAfterDialogListener implements ConfirmListener {
	private final ImageMenuHandler handler;

	RefreshAfterDialogListener(ImageMenuHandler h) {
		handler = h;
	}

	@Override
	public void onConfirm() {
		handler.presenter.refreshImage(true);
	}
}
