/*
 * Computes display sizes that keep an image's aspect ratio, from either a Bitmap or a stored
 * ImageSize. Each method fixes one side to the screen, or to twice the screen width, and derives
 * the other by integer multiply-then-divide. The orientation variants try one side and fall back
 * to the other when the result exceeds the screen. fitByMode picks a method by its position in
 * ViewOptions.FIT_MODES.
 */
package com.DrameZa.Activitys.Image.utils;

import android.graphics.Bitmap;

import com.DrameZa.Activitys.Image.settings.ImageSize;

import java.util.Arrays;
import java.util.List;

public class ImageSizeCalculator {

	/**
	 * 너비에 맞게 사이즈 조절.
	 */
	public ImageSize fitWidth(Bitmap image, int width) {

		int origWidth = image.getWidth();
		int origHeight = image.getHeight();

		int newWidth = width;
		// Multiplying before dividing keeps precision: a 1600x1200 image at width 800 gives 1200 *
		// 800 / 1600 = 600. A zero source width throws ArithmeticException.
		int newHeight = origHeight * newWidth / origWidth;

		return new ImageSize(newWidth, newHeight);
	}

	/**
	 * 높이에 맞게 사이즈 조절.
	 */
	public ImageSize fitHeight(Bitmap image, int screenHeight,
			int InformationViewHeight) {

		int origWidth = image.getWidth();
		int origHeight = image.getHeight();

		// The information view's height is taken off the screen height before scaling.
		int newHeight = screenHeight - InformationViewHeight;
		int newWidth = origWidth * newHeight / origHeight;

		return new ImageSize(newWidth, newHeight);
	}

	public ImageSize fitByOrientation(Bitmap image, ViewOptions viewOption,
			int screenWidth, int screenHeight, int InformationViewHeight) {
		
		ImageSize size = null;

		// contains matches every portrait variant, such as Portrait_Sensor, and all others fit
		// height first. On a 1080x1920 portrait screen, a 1000x3000 image fits width to 1080x3240,
		// which is too tall, so it becomes 640x1920.
		if (viewOption.getViewState().contains("Portrait")) {
			size = fitWidth(image, screenWidth);
			if (size.height > screenHeight) {
				size = fitHeight(image, screenHeight, InformationViewHeight);
			}
		} else {
			size = fitHeight(image, screenHeight, InformationViewHeight);
			if (size.width > screenWidth) {
				size = fitWidth(image, screenWidth);
			}
		}

		return size;
	}

	/**
	 * 너비에 맞게 사이즈 조절.
	 */
	public ImageSize fitWidth(ImageSize imageSize, int screenWidth) {

		int origWidth = imageSize.getWidth();
		int origHeight = imageSize.getHeight();

		int newWidth = screenWidth;
		int newHeight = origHeight * newWidth / origWidth;

		return new ImageSize(newWidth, newHeight);
	}

	/**
	 * 너비를 두배로 잡기.
	 */
	public ImageSize fitDoubleWidth(Bitmap image, int screenWidth) {

		int origWidth = image.getWidth();
		int origHeight = image.getHeight();

		// Uses twice the screen width: 720 gives a 1440-wide result.
		int newWidth = screenWidth * 2;
		int newHeight = origHeight * newWidth / origWidth;

		return new ImageSize(newWidth, newHeight);
	}

	/**
	 * 너비를 두배로 잡기.
	 */
	public ImageSize fitDoubleWidth(ImageSize imageSize, int screenWidth) {

		int origWidth = imageSize.getWidth();
		int origHeight = imageSize.getHeight();

		int newWidth = screenWidth * 2;
		int newHeight = origHeight * newWidth / origWidth;

		return new ImageSize(newWidth, newHeight);
	}

	public ImageSize fitHeight(ImageSize imageSize, int screenHeight,
			int InformationViewHeight) {

		int origWidth = imageSize.getWidth();
		int origHeight = imageSize.getHeight();

		int newHeight = screenHeight - InformationViewHeight;
		int newWidth = origWidth * newHeight / origHeight;

		return new ImageSize(newWidth, newHeight);
	}

	public ImageSize fitByOrientation(ImageSize imageSize,
			String viewState, int screenWidth, int screenHeight,
			int InformationViewHeight) {
		ImageSize size = null;

		// Same rule as the Bitmap version, but the view state arrives as a plain string.
		if (viewState.contains("Portrait")) {
			size = this.fitWidth(imageSize, screenWidth);
			if (size.height > screenHeight) {
				size = this.fitHeight(imageSize, screenHeight,
						InformationViewHeight);
			}
		} else {
			size = this.fitHeight(imageSize, screenHeight,
					InformationViewHeight);
			if (size.width > screenWidth) {
				size = this.fitWidth(imageSize, screenWidth);
			}
		}

		return size;
	}

	public ImageSize fitByMode(ImageSize imageSize, int screenWidth,
			int screenHeight, String fitMode,
			int InformationViewHeight, String viewState) {
		List<String> fitModes = Arrays
				.asList(ViewOptions.FIT_MODES);

		// The position in ViewOptions.FIT_MODES selects the mode, so reordering that array changes
		// the mapping. A fit mode that is not in the list returns null.
		for (int i = 0; i < fitModes.size(); i++) {
			if (fitModes.get(i).equals(fitMode)) {
				// Index 0 is width fit, 1 is half-width fit through fitDoubleWidth, 2 is height
				// fit and 3 is orientation fit.
				switch (i) {
				case 0:
					return fitWidth(imageSize, screenWidth);
				case 1:
					return fitDoubleWidth(imageSize, screenWidth);
				case 2:
					return fitHeight(imageSize, screenHeight,
							InformationViewHeight);
				case 3:
					return fitByOrientation(imageSize, viewState,
							screenWidth, screenHeight, InformationViewHeight);
				}
			}
		}

		return null;
	}
}
