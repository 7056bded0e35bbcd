/*
 * Lists archive entry paths in a plain list view, with the entry count in the title. For 12
 * entries, the title is the view-content string followed by "< 12 >". The constructor sets the
 * title and layout before populateList, because populateList looks up the list view inside the
 * inflated layout. Each entry is cast to String, so the list must hold only strings.
 */
package com.DrameZa.Activitys.FileSelect.filedialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.DrameZaPlus.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ZipContentDialog extends Dialog{
    Context context;
    ArrayList entries;

    public ZipContentDialog(Context context, ArrayList entries){
        super(context);
        this.context = context;
        this.entries = entries;
        String title = context.getString(R.string.FileDialog_String_ViewFileContent) + "< " + Integer.toString(entries.size()) + " >";
        setTitle(title);
        setContentView(R.layout.layout_zipcontentview);
        populateList();
    }
    
    private void populateList(){
        ListView listView = (ListView)findViewById(R.id.ZipContentView_ListView);
        ArrayAdapter adapter = new ArrayAdapter(context,android.R.layout.simple_list_item_1);
        Iterator iter = entries.iterator();
        while(iter.hasNext()){
            String path = (String)iter.next();
            adapter.add(path);
        }
            
        // The adapter is filled before it is attached, so all entries appear on first display.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
