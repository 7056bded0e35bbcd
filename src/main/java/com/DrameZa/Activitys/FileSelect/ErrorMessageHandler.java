package com.DrameZa.Activitys.FileSelect;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.DrameZaPlus.R;

/**
 * Shows what FileLoader and the read thread report: 100 no readable image in the file, 101 the
 * file could not be read, 102 the load was cancelled.
 */
class ErrorMessageHandler extends Handler {
    final Activity activity;
    /**
     * FileLoader sends 100 and then throws, so the 101 or 102 the read thread sends next tells of
     * the same failure and is not shown again.
     */
    private boolean reported = false;

    ErrorMessageHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (reported && (msg.what == 101 || msg.what == 102)) {
            reported = false;
            return;
        }
        switch (msg.what) {
            case 100:
                reported = true;
                DialogHelper.showMessageDialog(activity, activity.getString(R.string.FileDialog_Error_Title),
                        activity.getString(R.string.FileDialog_Error_NoImage_Message));
                break;
            case 101:
                DialogHelper.showMessageDialog(activity, activity.getString(R.string.FileDialog_Error_Title),
                        activity.getString(R.string.FileDialog_Error_LoadFailed_Message));
                break;
            case 102:
                Toast.makeText(activity, R.string.FileDialog_Error_Cancelled_Message, Toast.LENGTH_SHORT).show();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
