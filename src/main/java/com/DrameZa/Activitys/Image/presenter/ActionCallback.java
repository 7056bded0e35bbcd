package com.DrameZa.Activitys.Image.presenter;

/**
 * An action passed to the view's runAction.
 */
public interface ActionCallback {

	void run();
}
