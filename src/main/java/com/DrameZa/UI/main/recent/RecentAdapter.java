/*
 * Supplies RecyclerView rows for RecentFileView's items. Each row shows the file name and how far
 * it was read as a percentage, both computed while binding. Read status comes from the owner's
 * ReadStatusCache, and the adapter shares items, the cache and removeRecord with its owner.
 */
package com.DrameZa.UI.main.recent;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.DrameZaPlus.R;

import java.io.File;

class RecentAdapter extends RecyclerView.Adapter {
    final RecentFileView owner;
    
    public RecentAdapter(RecentFileView view) {
        super();
        owner = view;
    }
        
    private void bindItem(RecentViewHolder holder, RecentFileEntry entry) {
        String readPage = null;
        // An entry whose status is the not-read text is deleted from the database during binding
        // and gets no percentage; a recycled row's earlier percentage is cleared.
        this.owner.fileReader.loadFileStatus(entry.filePath);
        readPage = this.owner.fileReader.getPageInfo();
        if(readPage.compareTo(owner.activity.getString(R.string.FileDialog_NotReaded)) == 0) {
            owner.removeRecord(entry);
            holder.countView.setText("");
        } else {
            // Page info is used as a zero-based index, so one is added, and the float cast makes
            // the division fractional. Example: page "4" of "10" gives (4 + 1) * 100 / 10 = 50.0,
            // shown as "50.0%".
            float readPercent = (float)(Integer.parseInt(readPage) + 1) * 100 / Integer.parseInt(owner.fileReader.getPageCount());
            holder.countView.setText(String.format("%.1f%%", readPercent));
        }
    }
    
    @Override
    public int getItemCount() {
        // Gives zero rows when no list was loaded; loadItems leaves items null in that case.
        return owner.items != null ? owner.items.size() : 0;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_recentlist_item, parent, false);
        return new RecentViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentFileEntry entry = owner.items.get(position);
        File file = new File(entry.filePath);
        RecentViewHolder rvh = (RecentViewHolder)holder;
        rvh.nameView.setText(file.getName());
        bindItem(rvh, entry);
    }
    
    @Override
    public long getItemId(int position) {
        // The id is only the position, so it belongs to the row slot, not to the entry.
        return position;
    }
}
