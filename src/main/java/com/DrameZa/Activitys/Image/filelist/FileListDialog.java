/*
 * Shows the files as a scrolling list with a banner ad, splitting each relative path into a name
 * and a folder under rootPath and highlighting the current file. The constructor builds the views
 * and the adapter, and onStart fills the entries and scrolls near the current file. A row tap
 * stores its position in selectedIndex and calls release, which frees the banner and the adapter
 * and then dismisses. Every dismiss, including back and outside touches, passes selectedIndex and
 * the files to the ItemSelectCallback, so a close without a tap reports -1.
 */
package com.DrameZa.Activitys.Image.filelist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.logging.LogcatCollector;
import com.DrameZa.ads.AdBanner;
import com.DrameZaPlus.R;

import java.util.ArrayList;

@SuppressLint("Instantiatable")
public class FileListDialog extends Dialog {
    private ArrayList entries;
    private ListView listView;
    private FileListAdapter adapter;
    private AdBanner adManager;
    private AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(this);

    private ArrayList files;
    /**
     * Index of the current file in files, used for the highlight, the title and the first scroll
     * position.
     */
    int currentIndex;
    String rootPath;
    private final Activity activity;
    private final ItemSelectCallback callback;

    /**
     * Stays -1 until a row is tapped, and the callback receives it either way.
     */
    int selectedIndex;

    public FileListDialog(Context context, ArrayList files, String rootPath, int index, Activity activity, ItemSelectCallback callback) {
        super(context);
        this.files = files;
        currentIndex = index;
        this.rootPath = rootPath;
        this.activity = activity;
        this.callback = callback;

        selectedIndex = -1;

        initViews();
    }

    /**
     * 광고
     */
    private void initAd() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.ImageListView_AdLayout);
        adManager = AdBanner.attachBanner(activity, layout);
    }

    private void refreshList() {
        // Cleared first so that showing the dialog again does not add each file twice.
        entries.clear();
        buildEntries();
        adapter.notifyDataSetChanged();
        // Puts the current file three rows below the top: index 10 shows row 7 first, and indexes
        // below 3 start at row 0.
        int entryIndex = currentIndex - 3;
        if (entryIndex < 0)
            entryIndex = 0;

        listView.setSelection(entryIndex);
    }

    private void buildEntries() {
        for (String fileName : (ArrayList<String>) files) {
            if (fileName.contains("/")) {
                // For rootPath /sd/book and a/b/c.jpg the parts are a, b and c.jpg. The last part
                // becomes the name and the others form the folder /sd/book/a/b, with no trailing
                // slash.
                String[] folders = fileName.split("/");
                String actualFileName = "";
                String actualFolder = rootPath + "/";
                for (int i = 0; i < folders.length; i++) {
                    if (i == folders.length - 1)
                        actualFileName = folders[i];

                    else if (i == folders.length - 2)
                        actualFolder += folders[i];
                    else
                        actualFolder += folders[i] + "/";
                }

                FileEntry entry = new FileEntry(this, actualFileName, actualFolder);
                entries.add(entry);
            } else {
                // A name without a slash sits directly in rootPath.
                FileEntry entry = new FileEntry(this, fileName, rootPath);
                entries.add(entry);
            }
        }
    }

    protected void initViews() {
        this.setContentView(R.layout.layout_imagelistview);
        try {
            entries = new ArrayList();
            adapter = new FileListAdapter(this, getContext(), R.layout.layout_imagelistitem, entries);
            listView = (ListView) findViewById(R.id.ImageListView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            // Index 4 of 20 files gives <5/20> after the label.
            String titleString = String.format("%s : <%d/%d>", getContext().getString(R.string.FileListView_CurrentFile),currentIndex + 1, files.size());
            setTitle(titleString);

            adapter.notifyDataSetChanged();
            listView.setFastScrollEnabled(true);
            listView.setFastScrollAlwaysVisible(true);

            initAd();
        } catch (Exception e) {
            // A setup failure starts log collection and leaves the dialog with whatever views were
            // already set.
            new LogcatCollector().start();
            e.printStackTrace();
        }
    }

    public void release() {
        adManager.destroy();

        if (adapter != null) {
            adapter.clear();
        }

        adapter = null;
        System.gc();
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Back and outside touch close without release, so the banner is destroyed here too.
        if (adManager != null)
            adManager.destroy();
        callback.onItemSelected(selectedIndex, this, files);
    }

    @Override
    public void onBackPressed() {
        // Back cancels, and cancel already dismisses.
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            refreshList();
            // Exceptions while filling are dropped, so the dialog shows the list as it was.
            adapter.notifyDataSetInvalidated();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
