/*
 * Sets up the ImageViewActivity's support action bar with an up button and a partly see-through
 * background colour from resources, then hides it, so the viewer opens with no visible bar.
 */
package com.DrameZa.Activitys.Image.presenter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZaPlus.R;

public class ActionBarStyler {

	ImageViewActivity activity;

	public ActionBarStyler(ImageViewActivity c) {
		activity = c;
	}

	public void styleActionBar() {
		ActionBar actionBar = activity.getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);

		ColorDrawable background = new ColorDrawable(activity.getResources().getColor(R.color.ActionbarBackground));
		// Alpha runs from 0 to 255, so 180 leaves the background about 70 percent opaque.
		background.setAlpha(180);

		actionBar.setBackgroundDrawable(background);

		actionBar.hide();
	}
}
