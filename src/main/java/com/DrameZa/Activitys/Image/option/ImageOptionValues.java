/*
 * Holds the option values the dialog reads at startup; set takes viewMovement before
 * alwaysDisplayOn, so callers must pass them in that order.
 */
package com.DrameZa.Activitys.Image.option;

public class ImageOptionValues {
	public String orientation;
	public String imageFit;
	public boolean displayAlwaysOn;
	public boolean viewMovement;

	public void set(String orientation, String imageFit, boolean viewMovement, boolean alwaysDisplayOn){
		this.orientation = orientation;
		this.imageFit = imageFit;
		this.displayAlwaysOn = alwaysDisplayOn;
		this.viewMovement = viewMovement;
	}
}
