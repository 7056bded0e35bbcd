/*
 * Draws each FileEntry as a row with its name, folder and a number counted from 1, marking the
 * dialog's current file in blue and all others in gray. It reads the same entries list that the
 * dialog fills, so changes made there show after notifyDataSetChanged.
 */
package com.DrameZa.Activitys.Image.filelist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.DrameZaPlus.R;

import java.util.List;

class FileListAdapter extends ArrayAdapter {
    private List items;
    final FileListDialog owner;

    public FileListAdapter(FileListDialog owner, Context context, int textViewResourceId, List entries) {
        super(context, textViewResourceId, entries);
        this.owner = owner;
        items = entries;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View v1 = v;
        // Reuses a recycled row when the list passes one, and inflates a new row only otherwise.
        if (v1 == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v1 = vi.inflate(R.layout.layout_imagelistitem, null);
        }

        FileEntry entry = (FileEntry)items.get(position);
        if (entry != null) {
            TextView fileName = (TextView) v1.findViewById(R.id.TextView_FileName);
            TextView folder = (TextView) v1.findViewById(R.id.TextView_FolderName);
            TextView onlyItemCount = (TextView)v1.findViewById(R.id.count_ImageList);
            // Each view is checked for null, so a row layout that lacks one of them still shows
            // the rest.
            if (fileName != null) {
                if (position == owner.currentIndex) {
                    fileName.setTextColor(Color.BLUE);
                    fileName.setText(entry.name);
                } else {
                    fileName.setTextColor(Color.GRAY);
                    fileName.setText(entry.name);
                }
            }

            if (folder != null) {
                folder.setText(entry.folder);
            }

            if(onlyItemCount != null) {
                // Position 0 shows as 1.
                onlyItemCount.setText(Integer.toString(position + 1));
            }
        }
        return v1;
    }
}
