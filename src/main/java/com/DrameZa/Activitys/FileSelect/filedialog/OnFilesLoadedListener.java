/*
 * Callback through which FileLoader.load passes the image entry path list it found.
 */
package com.DrameZa.Activitys.FileSelect.filedialog;

import java.util.ArrayList;

public interface OnFilesLoadedListener {
    void onLoaded(ArrayList files);
}
