/*
 * Switches the stored image-fit option between widthFit and widthHalfFit. It loads the current
 * options, picks the other value, and writes it into the OptionValue column of the ImageFit row
 * through DatabaseAccess. Any other fit value returns without touching the database.
 */
package com.DrameZa.Activitys.Image.settings;

import android.app.Activity;

import com.DrameZa.Activitys.Image.utils.ViewOptions;
import com.DrameZa.database.DatabaseAccess;
import com.DrameZa.database.DatabaseFactory;
import com.DrameZa.database.DbConstants;

/**
 * 이미지 화면맞춤 옵션을 바꿉니다. 
 */
public class ImageFitToggler {
	public void toggleImageFit(Activity host) {
		ViewOptions screen = new ViewOptions(host);
		screen.loadOptions();

		// widthFit일 때와 widthHalfFit일 때에만 처리
		String option;
		if (screen.getImageFit().compareTo("widthFit") == 0) {
			option = "widthHalfFit";
		} else if (screen.getImageFit().compareTo(
				"widthHalfFit") == 0) {
			option = "widthFit";
		} else {
			return;
		}

		String where = String.format("where %s in ('%s') ",
				"OptionName", "ImageFit");

		// The database is opened only after a new value has been chosen, and it is closed right
		// after the single update.
		DatabaseAccess db = new DatabaseAccess(DatabaseFactory.openAppDatabase());
		db.updateOption(DbConstants.tableNames[2], "OptionValue",
				option, where);

		db.close();
	}
}
