/*
 * Switches the dialog's sections when the see-all radio button changes: checking it shows the
 * screen-fit choices and hides the movement choices, and unchecking does the reverse.
 */
package com.DrameZa.Activitys.Image.option;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.DrameZaPlus.R;

class ScreenFitCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final ImageOptionsDialog dialog;

	ScreenFitCheckedListener(ImageOptionsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		if (isChecked) {
			this.dialog.showScreenFitLayout();
			this.dialog.hideScreenMoveLayout();
		} else {
			this.hideScreenFitLayout();
			this.dialog.showScreenMoveLayout();
		}
		
	}

	/**
	 * The dialog has a method to show this section but none to hide it, so the listener looks up
	 * the view itself.
	 */
	private void hideScreenFitLayout() {
		LinearLayout linearLayout = (LinearLayout) this.dialog.findViewById(R.id.ImageOption_ScreenFit_LinearLayout);
		linearLayout.setVisibility(View.GONE);
	}
}
