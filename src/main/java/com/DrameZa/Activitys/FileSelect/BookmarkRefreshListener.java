/*
 * Button handler that rebuilds the bookmark drawer from the database through the browser's
 * refreshBookmarks.
 */
package com.DrameZa.Activitys.FileSelect;

import android.view.View;

class BookmarkRefreshListener implements View.OnClickListener {
    final FileBrowser controller;

    BookmarkRefreshListener(FileBrowser controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.refreshBookmarks();
    }
}
