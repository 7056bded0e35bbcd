/*
 * Shows a dialog with an image file's name, resolution and size, plus a small preview decoded from
 * the file. The preview is sampled down by a factor derived from the image width and then scaled
 * to the bounds the decoder reports for that factor. The context must be an Activity, because the
 * constructor casts it to read the screen width.
 */
package com.DrameZa.Activitys.Image.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.DrameZaPlus.R;

public class ImageInfoDialog extends Dialog{
	
	View.OnClickListener okListener;
	
	private final int maxSize = 256;
	
	public ImageInfoDialog(Context context, String fileName, String resolution, String fileSize) {
		super(context);
		
		Point size;
		
		setContentView(R.layout.layout_imageinformation);
		setTitle(context.getString(R.string.ImageInformation_Title));
		
		Button buttonOk = (Button)findViewById(R.id.Button_Ok);
		createListener();
		buttonOk.setOnClickListener(okListener);
		
		TextView txtFileName = (TextView)findViewById(R.id.TextView_FileName);
		TextView txtFileResolution = (TextView)findViewById(R.id.TextView_FileResolution);
		TextView txtFileSize = (TextView)findViewById(R.id.TextView_FileSize);
		
		ImageView preview = (ImageView)findViewById(R.id.ImageInformation_preview);
		
		DisplayMetrics metrics = new DisplayMetrics();
		
		Activity activity = (Activity)context;
		
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Caps the name field at three fifths of the screen width: 1080 px gives 1080 / 5 * 3 =
		// 648.
		txtFileName.setMaxWidth(metrics.widthPixels / 5 * 3);
		
		
		// The first pass reads only the full bounds, and with a 1000 px wide image the integer
		// division below gives a sample factor of 3.
		size = readSize(fileName, 1);
		
		// 미리보기 너비가 약 maxSize가 되도록 샘플 크기 계산
		int scale = Math.round(size.x / maxSize);
		
		BitmapFactory.Options opt = null;
		Bitmap image = null;
		
		opt = new BitmapFactory.Options();
		opt.inSampleSize = scale;
		
		image = BitmapFactory.decodeFile(fileName, opt);
		
		// The second pass reads the bounds at the same sample factor, and the decoded bitmap is
		// scaled to exactly those dimensions.
		size = readSize(fileName, scale);
		preview.setImageBitmap(Bitmap.createScaledBitmap(image, size.x, size.y, false));
		
		
		txtFileName.setText(fileName);
		txtFileResolution.setText(resolution);
		txtFileSize.setText(fileSize);
		
	}
	
	private Point readSize(String fileName, int sample) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		opt.inSampleSize = sample;

		BitmapFactory.decodeFile(fileName, opt);

		int outWidth = opt.outWidth;
		int outHeight = opt.outHeight;

		return new Point(outWidth, outHeight);

	}
	
	private void createListener() {
		
		this.okListener = new DismissClickListener(this);
	}
}
