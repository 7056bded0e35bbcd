/*
 * Shows a dialog asking the user to write a review. Its positive button goes through
 * ReviewClickListener to open the app's store page with a market: intent, and its negative button
 * only closes the dialog. The MainWindow is kept as its Activity, which both builds the dialog and
 * starts the store intent.
 */
package com.DrameZa.UI.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.DrameZa.UI.MainWindow;
import com.DrameZaPlus.R;

public class ReviewDialog {
    private Activity activity;
    
    public ReviewDialog(MainWindow window) {
        activity = window;
    }
    
    final void openStore() {
        // The market: scheme needs an installed app to handle it. startActivity throws
        // ActivityNotFoundException when none does; the tap then opens nothing.
        String storeAddress = "market://details?id=com.DrameZaPlus";
        Uri uri = Uri.parse(storeAddress);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) { }
    }
    
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.Main_Dialog_WriteReview_Title));
        builder.setMessage(activity.getString(R.string.Main_Dialog_WriteReview_Message));
        // The listener keeps this instance and calls back into openStore when tapped.
        builder.setPositiveButton(activity.getString(R.string.Main_Dialog_WriteReview_PositiveButton), new ReviewClickListener(this));
        builder.setNegativeButton(activity.getString(R.string.String_Cancel), null);
        builder.show();
    }
}
