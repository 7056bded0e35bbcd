/*
 * Maps the integer message codes sent by the activity and ImageViewHost onto activity calls. Each
 * one runs on the thread the handler was created on.
 */
package com.DrameZa.Activitys.Image.View;

import android.os.Handler;
import android.os.Message;

public class ImageViewHandler extends Handler {
    private ImageViewActivity activity;

    public ImageViewHandler(ImageViewActivity paramActivity) {
        this.activity = paramActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            // Unknown codes are ignored.
            default:
                return;
            case 1:
                // 1 redraws the current page.
                activity.getImageController().refreshImage(true);
                return;
            // 2 is sent by ImageViewHost.sendProgressMessage and 3 by
            // sendClearTouchListenerMessage.
            case 2:
                activity.updateProgressMessage();
                return;
            // 4 dismisses the progress dialog, then continues into case 3 and also removes the
            // touch listener.
            case 4:
                activity.dismissProgress();
                // falls through
            case 3:
                activity.clearTouchListener();
                return;
        }
    }
}
