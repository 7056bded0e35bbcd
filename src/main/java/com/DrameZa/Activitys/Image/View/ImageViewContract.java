package com.DrameZa.Activitys.Image.View;

import android.app.Activity;
import android.content.Intent;

import com.DrameZa.Activitys.Image.presenter.ActionCallback;
import com.DrameZa.Activitys.Image.presenter.ImageDirection;
import com.DrameZa.Activitys.Image.utils.ViewOptions;

/**
 * What the presenter asks of the image screen. ImageViewHost carries each request to the activity.
 */
public interface ImageViewContract {

	Intent getIntent();

	void moveToDirection(ImageDirection direction);

	/**
	 * Runs the action after the interstitial ad, or at once when there is none.
	 */
	void showAd(ActionCallback actionCallback);

	void setDisplayAlwaysOn(ViewOptions viewOptions);

	void refreshImage(boolean goingForward);

	Activity getActivity();

	void applyOrientation(ViewOptions options);

	void sendProgressMessage();

	void sendClearTouchListenerMessage();

	void showSystemUi();

	void hideSystemUi();

	void startCrop();

	void reapplyOptions();

	void pauseAds();

	void postDismissProgress();

	/**
	 * The display size the file-select screen measured and sent with the intent.
	 */
	int getViewWidth();

	int getViewHeight();
}
