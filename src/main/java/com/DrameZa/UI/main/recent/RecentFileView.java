/*
 * Runs the recent-files list on the main screen. setup loads the entries, drops those whose files
 * are gone, and binds a RecyclerView: a tap on a row opens an info dialog, and a long press asks
 * to delete it. items, fileReader, activity and openListener are package-visible because the
 * adapter and the dialog listeners read them directly. Each record change, from a single delete to
 * clearing all, ends in setup, which reloads items from the database and builds a new adapter.
 */
package com.DrameZa.UI.main.recent;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.DrameZa.Activitys.FileSelect.filedialog.ReadStatusCache;
import com.DrameZaPlus.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecentFileView implements ItemClickListener, ItemLongClickListener {
    private RecentAdapter adapter;
    private RecentTouchListener touchListener;
    private AlertDialog dialog;
    Activity activity;
    /**
     * Null when the loader found nothing; otherwise it holds the shown entries in the adapter's
     * row order.
     */
    ArrayList<RecentFileEntry> items;
    FileOpenListener openListener;
    ReadStatusCache fileReader;
    
    public RecentFileView(Activity activity, FileOpenListener openListener) {
        this.activity = activity;
        this.openListener = openListener;
        // RecentAdapter reads each row's read status through this same instance.
        fileReader = new ReadStatusCache(activity);
    }
        
    /**
     * Builds four label/value pairs separated by blank lines, the last as "label (page /
     * pageCount)". readDate is epoch milliseconds. The pattern uses the default locale's AM/PM
     * marker with a 12-hour clock.
     */
    private String buildInfoMessage(RecentFileEntry item, String page, String pageCount) {
        Date lastReadDate = new Date(item.readDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd a hh:mm");
        String date = sdf.format(lastReadDate);
        String filePathText = activity.getString(R.string.Main_ReadRecentFile_FilePath);
        String fileNameText = activity.getString(R.string.Main_ReadRecentFile_FileName);
        String dateText = activity.getString(R.string.Main_ReadRecentFile_Date);
        String readPositionText = activity.getString(R.string.Main_ReadPosition);
        return String.format("%s %s\n\n%s %s\n\n%s %s\n\n%s (%s / %s)", fileNameText, item.fileName, filePathText, item.filePath, dateText, date, readPositionText, page, pageCount);
    }
    
    private void showInfoDialog(int position) {
        // Ignores the tap while an info dialog is still showing, so repeated taps don't stack
        // dialogs.
        if(dialog == null || !dialog.isShowing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);                
            builder.setTitle(R.string.Main_ReadRecentFile_Title);                
            RecentFileEntry item = items.get(position);
            fileReader.loadFileStatus(item.filePath);
            String pageCount = fileReader.getPageCount();
            String page = fileReader.getPageInfo();
            // A file not yet read keeps the not-read text as its page; otherwise the zero-based
            // page is shown one-based, so "4" becomes "5".
            if(page.equals(activity.getString(R.string.FileDialog_NotReaded)))
                page = fileReader.getPageInfo();
            else
                page = Integer.toString(Integer.parseInt(fileReader.getPageInfo()) + 1);
            builder.setMessage(buildInfoMessage(item, page, pageCount));                
            // Yes hands the entry's file path to openListener through OpenRecordListener.
            builder.setPositiveButton(R.string.String_Yes, new OpenRecordListener(this, item));
            builder.setNegativeButton(R.string.String_Cancel, null);
            dialog = builder.show();
        }
    }
    
    void removeRecord(RecentFileEntry item) {
        // Only the database row is deleted; items stays as it is, so callers either remove the
        // entry themselves or call setup.
        RecentFileDao fileDao = new RecentFileDao();
        fileDao.deleteRecord(item);
    }
    
    private void confirmDelete(int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        RecentFileEntry item = items.get(position);
        builder.setTitle(R.string.Main_RecentList_DeleteItem_Title);
        // The file name is put directly in front of the message text, with no separator added.
        String notice = item.fileName + activity.getString(R.string.Main_RecentList_DeleteItem_Message);
        builder.setMessage(notice);
        builder.setPositiveButton(R.string.Main_RecentList_DeleteItem_PositiveButton_Text, new DeleteRecordListener(this, item));
        builder.setNegativeButton(R.string.String_Cancel, null);
        builder.show();
    }
    
    private void loadItems() {
        RecentFileLoader loader = new RecentFileLoader();
        items = loader.load();
        TextView noticeView = (TextView)activity.findViewById(R.id.Main_No_RecentFile_TextView);
        // A null result shows the no-recent-files notice; any list, even an empty one, hides it.
        if(items == null) {
            noticeView.setVisibility(TextView.VISIBLE);
        } else {
            noticeView.setVisibility(TextView.INVISIBLE);
            removeMissingFiles();
        }        
    }
    
    private void removeMissingFiles() {
        if(items.size() > 0) {
            for(int i = 0; i < items.size(); i++) {
                RecentFileEntry entry = items.get(i);
                File file = new File(entry.filePath);
                if(!file.exists()) {
                    removeRecord(entry);
                    items.remove(entry);
                    // Steps back so that the element shifted into slot i is checked next. Example:
                    // with [A, B] and A missing, A is removed, i drops to -1, the loop raises it
                    // to 0, and B is checked.
                    i--;
                }
            }
        }        
    }
    
    public void setup() {
        loadItems();
        RecyclerView rv = (RecyclerView)activity.findViewById(R.id.Main_RecentListView);        
        // A new adapter on every call, so every row is bound again from the reloaded items.
        adapter = new RecentAdapter(this);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        // The new layout manager starts at the top of the list.
        llm.scrollToPosition(0);
        rv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        rv.setAdapter(adapter);
        rv.setLayoutManager(llm);
        // One touch listener per list: each added listener would report every tap and long press.
        if(touchListener == null) {
            touchListener = new RecentTouchListener(activity, this, this);
            rv.addOnItemTouchListener(touchListener);
        }
        // The activity supplies the context menu for the list.
        rv.setOnCreateContextMenuListener(activity);
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onItemClick(View v, int position) {
        showInfoDialog(position);
    }
    
    /**
     * Deletes at once, with no confirmation dialog; other menu items are ignored, and true is
     * returned either way. The caller's position must be a valid index into items.
     */
    public boolean onContextItemSelected(MenuItem item, int position) {
        if(item.getItemId() == R.id.Main_RecentList_ContextMenu_Delete) {
            RecentFileEntry entry = items.get(position);
            removeRecord(entry);
            setup();
        }
        return true;
    }
    
    public void reload() {
        // A new ReadStatusCache, so nothing held by the old instance carries over into the rebuilt
        // rows.
        fileReader = new ReadStatusCache(activity);
        setup();        
    }

    @Override
    public void onItemLongClick(View v, int position) {
        confirmDelete(position);
    }
    
    public void confirmClearAll() {
        // With no list loaded there is nothing to clear, so no dialog is shown.
        if(items == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.Main_RecentList_RemoveAllDialog_Title);
        builder.setMessage(R.string.Main_RecentList_RemoveAllDialog_Message);
        builder.setPositiveButton(activity.getString(R.string.String_Yes), new ClearAllListener(this));
        builder.setNegativeButton(activity.getString(R.string.String_No), null);
        builder.show();
    }
}
