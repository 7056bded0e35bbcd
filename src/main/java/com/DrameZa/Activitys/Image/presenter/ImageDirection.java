/*
 * The two directions the presenter can move between images.
 */
package com.DrameZa.Activitys.Image.presenter;

public enum ImageDirection {
	PREVIOUSE_IMAGE, NEXT_IMAGE
}
