/*
 * Opens a tapped bookmark. The row position picks the Bookmark from the list the adapter was built
 * on, the browser enters its path, and the host's drawer closes.
 */
package com.DrameZa.Activitys.FileSelect;

import android.view.View;
import android.widget.AdapterView;

import com.DrameZa.Activitys.FileSelect.bookmark.Bookmark;

import java.util.ArrayList;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final FileBrowser controller;
    final ArrayList items;

    BookmarkItemClickListener(FileBrowser controller, ArrayList items) {
        this.controller = controller;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items, which refreshBookmarks passes to both the adapter and this
        // listener.
        Bookmark selectedBookmark = (Bookmark) items.get(position);
        controller.enterDirectory(selectedBookmark.path);
        controller.activityHost.closeDrawer();
    }
}
