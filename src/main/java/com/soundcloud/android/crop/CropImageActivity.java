package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.DrameZaPlus.R;
import com.soundcloud.android.crop.util.Log;

/**
 * The crop screen: shows the page with a region to move and resize. Done answers RESULT_OK with
 * the region in the page's own pixels (RECT_*) and the size to draw it at (CROP_WIDTH/HEIGHT);
 * the page file is only read. Cancel answers RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    // Longest side of the bitmap shown; larger pages are sampled down for display only.
    private static final int MAX_DISPLAY_SIDE = 2048;

    private CropImageView cropView;
    private int imageWidth;
    private int imageHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop__activity_crop);
        cropView = (CropImageView) findViewById(R.id.crop_image);

        String path = getIntent().getData().getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(imageWidth, imageHeight) / options.inSampleSize > MAX_DISPLAY_SIDE)
            options.inSampleSize *= 2;
        Bitmap bitmap = imageWidth > 0 && imageHeight > 0 ? BitmapFactory.decodeFile(path, options) : null;
        if (bitmap == null) {
            Log.d("CropImageActivity", "Can not decode " + path);
            Toast.makeText(this, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView.setImage(bitmap, imageWidth, imageHeight);

        Rect start = getIntent().getParcelableExtra(Crop.EXTRA_RECT);
        RectF region = new RectF(0, 0, imageWidth, imageHeight);
        if (start == null || !region.intersect(new RectF(start)))
            // No usable starting region: the middle of the page, a tenth in from each side.
            region.inset(imageWidth / 10f, imageHeight / 10f);
        cropView.setRegion(region);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
    }

    private void onDone() {
        Rect rect = new Rect();
        cropView.getRegion().round(rect);
        rect.intersect(0, 0, imageWidth, imageHeight);
        int width = rect.width();
        int height = rect.height();
        // A region larger than the maximum size is drawn scaled down, keeping its shape.
        int maxX = getIntent().getIntExtra(Crop.EXTRA_MAX_X, 0);
        int maxY = getIntent().getIntExtra(Crop.EXTRA_MAX_Y, 0);
        if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
            float scale = Math.min((float) maxX / width, (float) maxY / height);
            width = Math.max(1, Math.round(width * scale));
            height = Math.max(1, Math.round(height * scale));
        }
        Intent result = new Intent();
        result.setData(getIntent().getParcelableExtra(Crop.EXTRA_OUTPUT));
        result.putExtra("RECT_LEFT", rect.left);
        result.putExtra("RECT_TOP", rect.top);
        result.putExtra("RECT_RIGHT", rect.right);
        result.putExtra("RECT_BOTTOM", rect.bottom);
        result.putExtra("CROP_WIDTH", width);
        result.putExtra("CROP_HEIGHT", height);
        setResult(RESULT_OK, result);
        finish();
    }
}
