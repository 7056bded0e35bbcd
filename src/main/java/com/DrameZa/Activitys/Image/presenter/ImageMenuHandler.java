/*
 * Turns options-menu choices in the image viewer into actions. onMenuSelected dispatches by item
 * id to private helpers, which either call the presenter directly or open a dialog. Each dialog
 * gets a small listener that holds this handler and reaches back through its presenter field to
 * change page, rotate or redraw. Rotation is cumulative: the presenter keeps the total angle, and
 * each turn builds a fresh matrix from that total.
 */
package com.DrameZa.Activitys.Image.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.DrameZa.Activitys.Image.ViewConponent.ImageViewPort;
import com.DrameZa.Activitys.Image.dialog.GotoPageDialog;
import com.DrameZa.Activitys.Image.dialog.ImageHeightDialog;
import com.DrameZa.Activitys.Image.dialog.ImageSizeDialog;
import com.DrameZa.Activitys.Image.filelist.FileListDialog;
import com.DrameZa.Activitys.Image.option.ImageOptionsDialog;
import com.DrameZa.Activitys.Image.settings.ImageSize;
import com.DrameZa.Activitys.Image.settings.ImageViewModel;
import com.DrameZa.Activitys.Image.utils.ImageLoader;
import com.DrameZa.Activitys.Image.utils.ViewOptions;
import com.DrameZaPlus.R;

public class ImageMenuHandler {


	private static final String TAG = ImageMenuHandler.class.getSimpleName();

	/**
	 * Package-visible so that the dialog listeners in this package can reach the presenter through
	 * the handler.
	 */
	ImageViewPresenter presenter;

	public ImageMenuHandler(ImageViewPresenter p) {
		presenter = p;
	}

	private void showRotateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(presenter.getActivity());

		builder.setTitle(R.string.ImageViewMenu_String_Rotate);

		Activity a = presenter.getActivity();

		String right = a.getString(R.string.ImageViewMenu_Rotate_Right);
		String left = a.getString(R.string.ImageViewMenu_Rotate_Left);



		RotateDialogListener itemListener = new RotateDialogListener(this);
		// Left is listed before right. RotateDialogListener treats item 0 as a left turn and any
		// other index as a right turn, so the two must keep the same order.
		builder.setItems(new String[]{left, right}, itemListener);

		builder.show();
	}

	private void cropImage() {
		this.presenter.cropImage();

	}

	private void showSizeDialog() {
		// The early return needs all three: height and width both within the display, and a height
		// reduction of 0. Any one failing opens the size dialog.
		ImageSize displayInfo = presenter.getDisplaySize();

		// Takes the image size from the viewport widget in the activity layout. The cast requires
		// that id to belong to an ImageViewPort.
		ImageViewPort v = (ImageViewPort) presenter.getActivity().findViewById(R.id.ImageView_ImageViewPort);
		int iHeight = v.getImageHeight();
		int iWidth = v.getImageWidth();

		Log.i(TAG, "Image Height : " + iHeight + "Device Height : " + displayInfo.getHeight());

		// the image already fits the display, so there is nothing to resize
		if (iHeight <= displayInfo.getHeight() && iWidth <= displayInfo.getWidth() && 0 == ImageViewModel.getHeightReduction()) {
			Toast.makeText(presenter.getActivity(), R.string.ImageView_Meu_Change_ImageHeight_CancelMessage, Toast.LENGTH_LONG).show();
			return;
		}

		// Example: a 1200 by 800 image on a 1080 by 1920 display fails the width check, so this
		// dialog opens. Its listener redraws the page when onConfirm fires.
		ImageSizeDialog dialog = new ImageSizeDialog(presenter.getActivity(), new RefreshAfterDialogListener(this) );

		dialog.show();
	}

	private void showHeightMarginDialog() {

		ImageHeightDialog dialog = new ImageHeightDialog(presenter.getActivity(), presenter.getActivity());

		dialog.show();
	}

	private void showGoToPageDialog() {
		// go to page
		int currentIndex = presenter.getCurrentIndex();
		// Example: index 4 in a 10-image list opens the dialog at page 5 of 10.
		int pageCount = presenter.getImageList().size();

		// The dialog takes the 1-based page.
		GotoPageDialog dialog = new GotoPageDialog(presenter.getActivity(), currentIndex + 1, pageCount);

		dialog.setListener(new GoToPageListener(this));

		dialog.show();
	}

	private void showImageInformation() {
		Intent intent = presenter.getActivity().getIntent();
		ImageIntentParams params = new ImageIntentParams(intent);

		com.DrameZa.Activitys.Image.utils.ImageLoader imageLoader = new com.DrameZa.Activitys.Image.utils.ImageLoader();

		// The dialog gets the model's current page path, not the filePath extra from the launch
		// intent.
		imageLoader.openInfoDialog(
				presenter.getFilePath(),
				presenter.getActivity());
	}

	/**
	 * Subtracts 90 from the presenter's running total and rebuilds the matrix from that total, not
	 * from the previous matrix. For example, two left turns from 0 give -180. The total is never
	 * wrapped into 0 to 359.
	 */
	final void rotateLeft() {
		presenter.addRotation(-90);
		Matrix m = new Matrix();
		m.postRotate(presenter.getRotation());
		presenter.setMatrix(m);

		presenter.refreshImage(true);
	}

	/**
	 * Mirror of rotateLeft with +90. For example, a right turn after a left turn brings the total
	 * back to 0, which gives a plain unrotated matrix.
	 */
	final void rotateRight() {
		presenter.addRotation(90);
		Matrix m = new Matrix();
		m.postRotate(presenter.getRotation());
		presenter.setMatrix(m);
		presenter.refreshImage(true);
	}

	private void openFile() {
		 presenter.openFile();
	}

	private void showImageOptions() {
		ViewOptions helper = new ViewOptions(presenter.getActivity());

		helper.loadOptions();

		ImageOptionsDialog viewOptionsDialog = new ImageOptionsDialog(
				presenter.getActivity(),
				R.style.Dialog_Theme,
				helper);

		// In Android, cancelling a dialog also dismisses it, so DismissListener reapplies the
		// options after a cancel as well as after a normal close.
		viewOptionsDialog.setOnCancelListener(new CancelDialogListener(this));

		viewOptionsDialog.setOnDismissListener(new DismissListener(this));

		viewOptionsDialog.show();
	}

	private void showImageList() {
		Intent intent = presenter.getActivity().getIntent();
		// The intent is read only for the launching file's name. The list and current index come
		// from the presenter.
		ImageIntentParams params = new ImageIntentParams(intent);

		FileListDialog dialog = new FileListDialog(
				presenter.getActivity(),
				presenter.getImageList(),
				params.getFileName(),
				presenter.getCurrentIndex(),
				presenter.getActivity(),
				new ImageListResultListener(this)
				);

		dialog.show();
	}


	/**
	 * The presenter calls this for every item except, when exit confirmation is on, the home
	 * button. Ids with no matching case, such as home, do nothing.
	 */
	public void onMenuSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.ImageView_Menu_FileOpenMenu:
			openFile();
			break;
		case R.id.ImageView_Menu_ImageListOpen:
			showImageList();
			break;

		case R.id.ImageView_Menu_Imageoption:
			showImageOptions();
			break;

		case R.id.ImageView_Menu_Rotate:
			showRotateDialog();
			break;

		case R.id.ImageView_Menu_ImageInformation:
			showImageInformation();
			break;

		case R.id.ImageView_Menu_GoToPage:
			showGoToPageDialog();
			break;

		case R.id.ImageView_Menu_ImageCrop:
			cropImage();
			break;

		case R.id.ImageView_Menu_Height_Margin:
			showHeightMarginDialog();
			// Dialog.show returns at once, so this redraw runs as the height dialog opens, before
			// the user changes anything in it.
			this.presenter.refreshImage();
			break;

		case R.id.ImageView_Menu_Change_Image_Size:
			showSizeDialog();
			break;
		default:
			break;
		}
	}



}
