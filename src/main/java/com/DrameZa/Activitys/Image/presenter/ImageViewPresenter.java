/*
 * Connects the image viewer activity, its contract view and an ImageViewModel that it creates and
 * initialises from the view's intent. Most methods just forward to the model or the view; the
 * presenter's own logic is mainly leaving the viewer. To leave, a caller sets state,
 * cleanUpAndClose stops page loading and starts a TempFileCleaner, and LoadCompleteCallback later
 * saves the read position and calls finishOrReturn. The presenter also holds the cumulative
 * rotation, and the matrix built from it, for the menu handler.
 */
package com.DrameZa.Activitys.Image.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.view.MenuItem;

import com.DrameZa.AppConfig;
import com.DrameZa.util.DebugHelper;
import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.Activitys.Image.View.ImageViewContract;
import com.DrameZa.Activitys.Image.cleanup.CleanupCallback;
import com.DrameZa.Activitys.Image.cleanup.TempFileCleaner;
import com.DrameZa.Activitys.Image.settings.ImageLayoutInfo;
import com.DrameZa.Activitys.Image.settings.ImageSize;
import com.DrameZa.Activitys.Image.settings.ImageViewModel;
import com.DrameZa.Activitys.Image.utils.ViewOptions;
import com.DrameZa.Activitys.Image.utils.touch.TouchListener;
import com.DrameZaPlus.R;

import java.util.ArrayList;

/**
 * State 0 means finish the activity and state 1 means return the selected item. finishOrReturn
 * branches on it after cleanup, so it must be set before cleanUpAndClose.
 */
public class ImageViewPresenter {

    /**
     * Package-visible, so the callbacks and listeners in this package use the view, model and
     * activity directly.
     */
    ImageViewContract view;
    ImageViewModel model;
    ImageViewActivity activity;

    private ImageMenuHandler menuHandler;
    /**
     * Defaults to 0, so a cleanup started without setState ends by finishing the activity.
     */
    private int state;
    /**
     * Running total in degrees from addRotation. It starts at 0 and is never wrapped.
     */
    private int rotation;
	/**
	 * Null until the first rotation calls setMatrix.
	 */
	private Matrix matrix;

    public ImageViewPresenter(ImageViewActivity contextActivity, ImageViewContract contractView) {
        this.view = contractView;
        activity = contextActivity;

        menuHandler = new ImageMenuHandler(this);

        model = new ImageViewModel();

        model.setPresenter(this);

        model.initialize(view.getIntent(), activity);
    }

	private void showSdCardError() {
		AppConfig.showDialog(
				activity,
				"Mount Error",
				activity.getString(R.string.MountError_CannotReadSDCard));
	}

	/**
	 * Stops the model's page loader before temp-file cleanup starts. The cleaner receives the
	 * current state and a LoadCompleteCallback that later calls finishOrReturn.
	 */
	final void cleanUpAndClose() {
        model.stopPageLoader();

		new TempFileCleaner(

				state,
				this.createLoadCallback()
				)
				.start();
    }

	private CleanupCallback createLoadCallback() {
		return new LoadCompleteCallback(this);

	}

	/**
	 * State 1 returns the selected item. State 0 saves the read position, finishes any activity
	 * this one started with request code 1, and then finishes itself. Any other value does
	 * nothing.
	 */
	final void finishOrReturn() {
		if (state == 1) {
			returnSelectedItem();
		} else if (state == 0) {
			this.release();
			activity.finishActivity(1);
			activity.finish();
		}
	}

	/**
	 * Sends back the SelectedItemPosition extra this activity was launched with, or 0 if it is
	 * absent, marked OtherFile=true, then finishes.
	 */
	final void returnSelectedItem() {
		int selectedItemPosition = activity.getIntent().getIntExtra(
				"SelectedItemPosition", 0);

		Intent extra = new Intent();
		extra.putExtra("OtherFile", true);
		extra.putExtra("SelectedItemPosition", selectedItemPosition);
		activity.setResult(Activity.RESULT_OK, extra);
		activity.finish();
	}

	private DialogInterface.OnClickListener createExitListener() {
		return new ExitDialogClickListener(this);

	}

	/**
	 * Sets state 0 first, so the cleanup path ends by finishing rather than by returning an item.
	 */
	final void exitWithResult() {
		this.state = 0;
		this.cleanUpAndClose();
		// Unlike returnSelectedItem, which sets OtherFile, this result carries exit=true.
		Intent extra = new Intent();
		extra.putExtra("exit", true);
		activity.setResult(Activity.RESULT_OK, extra);
	}

	final void setState(int i) {
		state = i;
	}

	private CharSequence getText(int resourceId) {
		return activity.getString(resourceId);
	}

	public void cropImage() {
		this.view.startCrop();
	}

	public void resetView() {
		view.reapplyOptions();
	}

	public void initMultiWindow() {
		this.model.initMultiWindow();
	}

	public TouchListener createTouchListener() {
		return model.createTouchListener();
	}

	public Rect getCropRect() {
		return this.model.getCropRect();
	}

	public void resetModel() {
		this.model.reloadViewOptions();
	}

	public ViewOptions getOptions() {
		return this.model.getViewOptions();
	}

	public ImageSize getCropSize() {
		return this.model.getCropSize();
	}

	public boolean isFolderMode() {
		return this.model.isFolderMode();
	}

	public void refreshImage() {
		this.view.refreshImage(true);
	}

	public void addRotation(int i) {
		rotation += i;
	}

	public void readCropResult(Intent intent) {
		model.readCropRect(intent);
	}

	public void setMatrix(Matrix m) {
		matrix = m;
	}

	public void setCropRect(Rect frame) {
		this.model.setCropRect(frame);
	}

	/**
	 * With exit confirmation on, home opens the exit dialog instead of reaching the menu handler.
	 * With it off, every item, home included, goes to the handler.
	 */
	public void onMenuSelected(MenuItem item) {
		if (AppConfig.asksBeforeLeavingViewer()) {
			if (item.getItemId() == android.R.id.home) {
				showExitDialog();
			} else {
				this.menuHandler.onMenuSelected(item);
			}
		} else {
			menuHandler.onMenuSelected(item);
		}
	}

	/**
	 * Requests made while the model reports loading are dropped, not queued.
	 */
	public void navigateTo(ImageDirection dir) {
		if (!isLoading())
			view.moveToDirection(dir);
	}

	public void setCropSize(ImageSize size) {
		model.setCropSize(size);
	}

	public void refreshImage(boolean goingForward) {
		view.refreshImage(goingForward);
	}

	public void hideProgress() {
		view.postDismissProgress();
	}

	public void setLoading(boolean loading) {
		model.setImageLoading(loading);
	}

	public void setPageIndex(int index) {
		model.showPage(index);
	}

	/**
	 * Any value other than NEXT_IMAGE, including null, goes to the previous page.
	 */
	public void moveToDirection(ImageDirection d) {
		if (d == ImageDirection.NEXT_IMAGE) {
			model.showNextPage();
		} else {
			model.showPrevPage();
		}
	}

	public void updateSize() {
		model.setViewportSize(view.getViewWidth(), view.getViewHeight());
	}

	/**
	 * Same as setPageIndex; both pass the value straight to showPage.
	 */
	public void setPageNumber(int realpage) {
		model.showPage(realpage);
	}

	public ImageViewActivity getActivity() {
		return activity;
	}

	/**
	 * Only mounted external storage lets the method go on. Shared storage shows the SD card error,
	 * and any other state shows a dialog whose message is the raw state string.
	 */
	public void openFile() {
    	String extStorageState = Environment.getExternalStorageState();
		if (extStorageState.compareTo(Environment.MEDIA_SHARED) == 0) {
			this.showSdCardError();
			return;
		} else if (extStorageState.compareTo(Environment.MEDIA_MOUNTED) == 0) {

		} else {
			AppConfig.showDialog(activity,
					"Error",
					extStorageState);
			return;
		}

		// In folder mode the result is returned immediately. Otherwise state 1 is set and cleanup
		// runs first.
		if (model.isFolderMode()) {
			view.showAd(new ReturnResultCallback(this));
		} else {
			view.showAd(new OpenFileCallback(this));
		}

	}

	public int getCurrentIndex() {
		DebugHelper.logDebug("ImageViewPresenter", ""
				+ this.model.getCurrentIndex());
		return model.getCurrentIndex();
	}

	/**
	 * Saves the model's read position. finishOrReturn and LoadCompleteCallback both call it.
	 */
	public synchronized void release() {
		this.model.saveReadPosition();
	}

	public void toggleImageFit() {
		this.model.toggleFit();
	}

	public int getRotation() {
		return rotation;
	}

	/**
	 * Cancel has no listener, so it only closes the dialog. Exit goes through
	 * ExitDialogClickListener to showAd and then exitWithResult.
	 */
	public void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.ImageViewActivity_onBackPress_Title));
		builder.setMessage(activity.getString(R.string.ImageViewActivity_onBackPress_Message));

		builder.setPositiveButton(this.getText(R.string.ImageViewActivity_onBackPress_Exit),
				this.createExitListener());

		builder.setNegativeButton(this.getText(R.string.String_Cancel), null);

		builder.show();


	}

	public void applyOptions() {
		ViewOptions options = this.model.getViewOptions();
		this.view.setDisplayAlwaysOn(options);

		this.view.applyOrientation(options);
	}

	public ArrayList getImageList() {
		return this.model.getFileList();
	}

	public ImageLayoutInfo getLayoutInfo() {
		return model.createLayoutInfo();
	}

	public void openCurrentPage() {
		this.model.openCurrentPage();
	}

	public String getFilePath() {
		return model.getCurrentPath();
	}

	public ImageSize getDisplaySize() {
		return model.getDisplaySize();
	}

	public String getImageFit() {
		return model.getImageFit();
	}

	public Matrix getMatrix() {
		return matrix;
	}

	public void reopenFile() {
		this.openFile();
	}

	/**
	 * Skips cleanup: with state 0, finishOrReturn saves the read position and finishes at once.
	 */
	public void closeImage() {
		state = 0;
		this.finishOrReturn();
	}


	public void detachTouchListener() {
		this.view.sendClearTouchListenerMessage();
	}

	public void showProgressMessage() {
		this.view.sendProgressMessage();
	}

	public boolean isLoading() {
		return this.model.isImageLoading();
	}

	public void showSystemUi() {
		this.view.showSystemUi();
	}

	public void hideSystemUi() {
		this.view.hideSystemUi();
	}

}
