/*
 * Turns the rotate dialog's choice into a turn: index 0 rotates left and any other index rotates
 * right.
 */
package com.DrameZa.Activitys.Image.presenter;

import android.content.DialogInterface;

class RotateDialogListener implements DialogInterface.OnClickListener {
	final ImageMenuHandler handler;

	RotateDialogListener(ImageMenuHandler h) {
		handler = h;

	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// rotate left
			handler.rotateLeft();
		} else {
			// rotate right
			handler.rotateRight();
		}
	}
}
