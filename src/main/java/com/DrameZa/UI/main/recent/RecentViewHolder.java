/*
 * Holds one recent-list row and looks up its two text views once, at creation; RecentAdapter
 * writes the file name and read percentage into them.
 */
package com.DrameZa.UI.main.recent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.DrameZaPlus.R;

class RecentViewHolder extends RecyclerView.ViewHolder {
    TextView countView;
    TextView nameView;
    
    public RecentViewHolder(View view) {
        super(view);
        countView = (TextView)view.findViewById(R.id.Main_RecentList_Item_ReadedCount);
        nameView = (TextView)view.findViewById(R.id.Main_RecentList_Item_FileName);
    }    
}
