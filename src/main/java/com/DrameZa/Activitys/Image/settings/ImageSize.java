/*
 * Holds a width and a height; getLongerSide returns the larger one, e.g. 800 by 1280 gives 1280,
 * and on a tie it returns height.
 */
package com.DrameZa.Activitys.Image.settings;

public class ImageSize {
	public ImageSize(int w, int h) {
		this.width = w;
		this.height = h;
	}

	public int width;
	public int height;

	public int getWidth() {
		return width;
	}

	public int getLongerSide() {
		return width > height ? width : height;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return String.format("width : %d   height : %d ", width, height);
	}
}
