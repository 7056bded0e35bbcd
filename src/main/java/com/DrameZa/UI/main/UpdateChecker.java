package com.DrameZa.UI.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.DrameZaPlus.R;

import app.logging.LogcatCollector;
import net.eldatra.LoadListener;
import net.eldatra.UrlRequest;

/**
 * Handler for the update check. Message 4097 reports a forced update, and any other message starts a
 * check. The result is posted back through this handler.
 */
public class UpdateChecker extends Handler {
    private Context context;
    LoadListener notifier;

    public UpdateChecker(Context context, LoadListener notifier) {
        this.notifier = notifier;
        this.context = context;
    }
    
    /**
     * True only when Wi-Fi or mobile data is both available and connected. Mobile is queried only
     * when Wi-Fi fails that test.
     */
    private boolean isNetworkAvailable() {
        boolean flag = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (wifi != null) {
            if (wifi.isAvailable() && wifi.isConnected()) flag = true;        
        }

        if (!flag) {
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobile != null) {
                if (mobile.isAvailable() && mobile.isConnected()) flag = true;        
            }
        }
                
        return flag;
    }
    
    public void checkForUpdate() {
        // With no connection nothing is requested, and the listener receives no callback.
        if(isNetworkAvailable()) {
            UrlRequest update = new UrlRequest(context.getString(R.string.App_Version_Check_Url), new UpdateCallback(this));
            update.start();
        }
    }
    
    // The response holds "version : x.y.z", optionally followed by a line "Update : true|false".
    final void handleVersionInfo(String response) {
        // Without a second line, or without its prefix, this stays "update", which parseBoolean
        // reads as false.
        String updateFlag = "update";
        // Lines must be split by CRLF. With a bare LF the whole text stays one line.
        if(response.contains("\r\n")) {
            // The limit keeps trailing empty lines, so a reply ending in CRLF still has a second.
            String[] lines = response.split("\r\n", -1);
            response = lines[0];
            String[] flag = lines[1].split("Update : ");
            if (flag.length > 1)
                updateFlag = flag[1];
        }
        final boolean forcedUpdate = Boolean.parseBoolean(updateFlag);
        // Example: "version : 1.2.3" yields "1.2.3". A reply without the prefix, such as an error
        // page, is no version: nothing is posted.
        String[] version = response.split("version : ");
        if (version.length < 2)
            return;
        String serverVersion = version[1];
        int versionCode = 0;
        
        try {
            PackageInfo pack = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pack.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            new LogcatCollector().start();
            e.printStackTrace();
        }
        
        int serverVersionNumber = 0;
        try {
            // Dots are stripped and the digits read as one integer, so "1.2.3" becomes 123 and is
            // compared with versionCode. On a parse error the value stays 0 and nothing is posted.
            serverVersionNumber = Integer.parseInt(serverVersion.replace(".", ""));
        } catch(Exception e) { }
        
        // Posting moves the notification onto this handler's thread instead of running it in the
        // response callback.
        if (versionCode < serverVersionNumber)
            post(new UpdateRunnable(this, forcedUpdate));
    }
    
    @Override
    public void handleMessage(Message msg) {
        int updateStatus = msg.what;
        if(updateStatus == 4097)
            notifier.onForcedUpdate();
        else
            checkForUpdate();
        
    }
}
