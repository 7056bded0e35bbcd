package com.DrameZa.Activitys.FileSelect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.DrameZa.Activitys.FileSelect.filedialog.ReadStatusCache;
import com.DrameZa.Activitys.FileSelect.thumbnail.ReadPositionView;
import com.DrameZa.Activitys.FileSelect.thumbnail.ThumbnailCache;

import java.util.ArrayList;

/**
 * Rows of the file list: the entry's name, its icon and, for archives, the read position stored
 * in ImageBookmark. The entries are names in the controller's current directory.
 */
public class FileListAdapter extends ArrayAdapter {
    private final int layoutRes;
    private final FileBrowser controller;
    private final ThumbnailCache thumbnailCache = new ThumbnailCache();
    private final ReadStatusCache readStatusCache;

    FileListAdapter(Context context, int layoutRes, ArrayList entryNames, FileBrowser controller) {
        super(context, layoutRes, entryNames);
        this.layoutRes = layoutRes;
        this.controller = controller;
        readStatusCache = new ReadStatusCache(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = (String) getItem(position);
        String path = controller.getCurrentDirectory() + "/" + name;
        holder.nameText.setText(name);

        // The read position is set before the icon loads, as the loader hides it for non-archives.
        readStatusCache.loadFileStatus(path);
        new ReadPositionView(convertView, readStatusCache.getPageInfo(), readStatusCache.getPageCount()).showReadPosition(path);
        thumbnailCache.loadBitmap(path, getContext(), holder);
        return convertView;
    }
}
