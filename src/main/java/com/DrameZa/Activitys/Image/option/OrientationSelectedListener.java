package com.DrameZa.Activitys.Image.option;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the last reported position when the selection is cleared, since onNothingSelected does
 * nothing; saveViewState maps positions 0 to 5 onto orientation constants.
 */
class OrientationSelectedListener implements AdapterView.OnItemSelectedListener {

	final ImageOptionsDialog dialog;

	OrientationSelectedListener(ImageOptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		this.dialog.selectedOrientation = pos;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
