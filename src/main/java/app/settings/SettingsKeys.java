/*
 * Declares a fixed array of five table-name strings and a static, non-final schema version set to
 * 1, alongside the inherited BaseColumns constants.
 */
package app.settings;

import android.provider.BaseColumns;

public final class SettingsKeys implements BaseColumns {

    public final static String[] tableNames =
            {
                    "FileDialogOption",
                    "ImageBookmark",
                    "ImageOption",
                    "Global",
                    "Notification"
            };

    public static int schemaVersion = 1;
}
