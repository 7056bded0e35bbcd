package com.DrameZa.Activitys.Image.presenter;

/**
 * An action passed to the view's showAd.
 */
public interface ActionCallback {

	void run();
}
