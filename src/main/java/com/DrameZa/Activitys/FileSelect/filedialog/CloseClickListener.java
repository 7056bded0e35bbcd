/*
 * Closes the FileInformationDialog it was given when its view is clicked, and is attached to that
 * dialog's close button.
 */
package com.DrameZa.Activitys.FileSelect.filedialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FileInformationDialog dialog;
    
    CloseClickListener(FileInformationDialog dialog){
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v){
        this.dialog.dismiss();
    }
}
