/*
 * Called on each close of the file list with the tapped row (-1 for none), the dialog and the
 * files.
 */
package com.DrameZa.Activitys.Image.filelist;

import android.app.Dialog;

import java.util.ArrayList;

public interface ItemSelectCallback {
    int onItemSelected(int position, Dialog dialog, ArrayList item);
}
