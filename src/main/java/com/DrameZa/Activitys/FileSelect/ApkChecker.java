package com.DrameZa.Activitys.FileSelect;

import android.app.Activity;

import com.DrameZa.util.DebugHelper;

/**
 * Checks the installed APK's signing certificate: DebugHelper.checkDebugSignature (which nothing
 * else calls) turns the app's debug logging on only for a build signed with the SDK's debug key.
 * It is posted after the screen is up so the package lookup does not delay the first listing.
 */
class ApkChecker implements Runnable {
    final Activity activity;

    ApkChecker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DebugHelper.checkDebugSignature(activity);
    }
}
