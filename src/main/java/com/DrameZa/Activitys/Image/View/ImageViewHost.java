/*
 * Implements ImageViewContract for ImageViewActivity. The presenter drives the screen through it,
 * and most methods forward to the activity, its presenter, its AdManager or its window. Calls that
 * touch dialogs or the touch listener go through the activity's handler, as messages 2 and 3 or a
 * posted DismissProgressRunnable. reapplyOptions runs applyOrientation on the UI thread, so that
 * work executes there rather than on the caller's thread. getViewWidth and getViewHeight read the
 * launching intent's extras.
 */
package com.DrameZa.Activitys.Image.View;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.view.WindowManager;

import com.DrameZa.Activitys.Image.ViewConponent.ImageViewPort;
import com.DrameZa.Activitys.Image.presenter.ActionCallback;
import com.DrameZa.Activitys.Image.presenter.ImageDirection;
import com.DrameZa.Activitys.Image.settings.ImageViewModel;
import com.DrameZa.Activitys.Image.utils.ImageLoader;
import com.DrameZa.Activitys.Image.utils.ViewOptions;
import com.DrameZaPlus.R;
import com.soundcloud.android.crop.Crop;

import java.io.File;

class ImageViewHost
        implements ImageViewContract {
    final ImageViewActivity activity;

    ImageViewHost(ImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Intent getIntent() {
        return this.activity.getIntent();
    }

    @Override
    public void moveToDirection(ImageDirection direction) {
        activity.imageController.moveToDirection(direction);
    }

    @Override
    public void showAd(ActionCallback actionCallback) {
        // The listener is removed right away rather than through message 3, so touches stop
        // reaching the image while the ad shows. loadImage attaches a new listener on the next
        // redraw.
        ImageViewPort localImageViewPort = (ImageViewPort) activity.findViewById(R.id.ImageView_ImageViewPort);
        localImageViewPort.setOnTouchListener(null);
        activity.adManager.showAd(actionCallback);
    }

    @Override
    public void setDisplayAlwaysOn(ViewOptions viewOptions) {
        // FLAG_KEEP_SCREEN_ON is added or cleared to match the option every time.
        if (viewOptions.isDisplayAlwaysOn())
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void refreshImage(boolean goingForward) {
        activity.refreshImage(goingForward);
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Unlike the activity's applyOrientation, this leaves the orientation to
     * ViewOptions.applyOrientation and posts no redraw.
     */
    @Override
    public void applyOrientation(ViewOptions options) {
        options.applyOrientation(this.activity);
    }

    @Override
    public void sendProgressMessage() {
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void sendClearTouchListenerMessage() {
        activity.handler.sendEmptyMessage(3);
    }

    @Override
    public void showSystemUi() {
        activity.showSystemUi();
    }

    @Override
    public void hideSystemUi() {
        activity.hideSystemUi();
    }

    /**
     * Starts the crop screen for the current file and writes the result back to the same URI it
     * reads from. The max size is the file's own pixel size from readBounds, and an existing crop
     * rect preselects the region. The result returns to onActivityResult under Crop.REQUEST_CROP.
     */
    @Override
    public void startCrop() {
        Uri localUri = Uri.fromFile(new File(activity.imageController.getFilePath()));
        BitmapFactory.Options localOptions = ImageLoader.readBounds(activity.imageController.getFilePath());
        Crop currentCrop = new Crop(localUri);
        Rect localRect = activity.imageController.getCropRect();
        if (localRect != null)
            currentCrop.output(localUri).withMaxSize(localOptions.outWidth, localOptions.outHeight).withRegion(localRect).start(getActivity());
        else
            currentCrop.output(localUri).withMaxSize(localOptions.outWidth, localOptions.outHeight).start(getActivity());
    }

    @Override
    public void reapplyOptions() {
        // The height reduction resets before applyOrientation so the redraw uses the full height.
        ImageViewModel.setHeightReduction(0);
        // runOnUiThread runs the OrientationRunnable at once when already on the UI thread, and
        // posts it otherwise.
        activity.runOnUiThread(createOrientationRunnable());
    }

    @Override
    public void pauseAds() {
        activity.adManager.onPause();
    }

    @Override
    public void postDismissProgress() {
        // Posted rather than called, so the dialog closes only after messages already queued on
        // the handler.
        activity.handler.post(new DismissProgressRunnable(this));
    }

    @Override
    public int getViewWidth() {
        // Both sizes come from the launching intent's DisplayWidth and DisplayHeight extras and
        // are 0 when absent.
        return activity.getIntent().getIntExtra("DisplayWidth", 0);
    }

    @Override
    public int getViewHeight() {
        return activity.getIntent().getIntExtra("DisplayHeight", 0);
    }

    public Runnable createOrientationRunnable() {
        return new OrientationRunnable(this);
    }
}
