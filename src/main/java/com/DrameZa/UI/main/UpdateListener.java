package com.DrameZa.UI.main;

import android.widget.Toast;

import com.DrameZa.UI.MainWindow;
import com.DrameZaPlus.R;

import net.eldatra.LoadListener;

/**
 * The main screen's listener for UpdateChecker. A server reply with "Update : true" sets
 * forcedUpdate, and UpdateRunnable then calls onForcedUpdate: the store dialog (ReviewDialog; the store
 * page is where the app is updated) is shown at once. Any other newer version only comes through
 * onUpdateAvailable, which tells of it in a toast. Nothing calls onStart.
 */
public class UpdateListener implements LoadListener {
    private final MainWindow window;

    public UpdateListener(MainWindow window) {
        this.window = window;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onForcedUpdate() {
        new ReviewDialog(window).show();
    }

    @Override
    public void onUpdateAvailable() {
        Toast.makeText(window, R.string.Main_Update_Available, Toast.LENGTH_LONG).show();
    }
}
