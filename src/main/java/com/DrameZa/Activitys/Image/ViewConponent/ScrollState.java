/*
 * Holds one scroll axis: a maximum never below 0 and a position kept between 0 and that maximum.
 */
package com.DrameZa.Activitys.Image.ViewConponent;

public class ScrollState {
	int max = 0;
	int position = 0;

	public ScrollState() {
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		// With max 200, 250 gives 200 and -5 gives 0.
		if (position >= this.max)
			this.position = this.max;
		else if (position < 0)
			this.position = 0;
		else
			this.position = position;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int maximum) {
		if (maximum < 0)
			this.max = 0;
		else
			this.max = maximum;
	}
}
