package com.DrameZa.Activitys.FileSelect;

import java.util.ArrayList;

/**
 * Receives the image paths FolderScanner found, on the UI thread.
 */
interface ScanCallback {
    void onScanComplete(ArrayList imageList);
}
