package com.DrameZa.Activitys.FileSelect;

import android.view.View;

/**
 * Each click reloads the bookmarks from the database.
 */
class BookmarkClickListener implements View.OnClickListener {
    final FileBrowser controller;

    BookmarkClickListener(FileBrowser controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.refreshBookmarks();
    }
}
