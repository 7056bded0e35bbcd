/*
 * Robolectric test of the crop screen. It writes a 400x300 PNG page and starts CropImageActivity
 * with the intent that a Crop request builds. It then drives the crop view with touch drags given
 * in page pixels, and checks the region and the result extras after Done is clicked. drag maps
 * page points through the view's current image matrix, so it is only meaningful once the Activity
 * has been set up and shows the page.
 */
package com.soundcloud.android.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.DrameZaPlus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    /**
     * A fresh temporary folder for each test, removed afterwards; it holds the page file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A 400x300 page file. */
    public static File writePage(File file) throws Exception {
        // 400x300 matches withMaxSize below, so the full page is also the largest allowed crop.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Builds the request as the viewer does and starts the crop screen with it. */
    public static CropImageActivity startCrop(File page, Rect start) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Uri uri = Uri.fromFile(page);
        // The same Uri is both input and output, and the start region is the centred 200x150
        // rectangle the test passes in.
        new Crop(uri).output(uri).withMaxSize(400, 300).withRegion(start).start(caller);
        // The crop screen is not launched for real; the shadow records the intent and request code
        // so the test can start it itself.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(6709, request.requestCode);
        // Starting the screen from the recorded intent gives it exactly the extras the Crop
        // builder put there.
        return Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
    }

    /** Drags on the crop view from one page point to another (page pixels). */
    public static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        float[] p = {fromX, fromY, toX, toY};
        // Converts the page-pixel points in place to view coordinates, as touch events arrive in
        // view space.
        view.getImageViewMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        // One move to the midpoint before the final point, so the drag arrives in two steps
        // instead of one jump.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (p[0] + p[2]) / 2, (p[1] + p[3]) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, p[2], p[3], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, p[2], p[3], 0));
    }

    @Test
    public void dragsStopAtPageEdge() throws Exception {
        File page = writePage(tmp.newFile("page.png"));
        CropImageActivity activity = startCrop(page, new Rect(100, 75, 300, 225));
        CropImageView view = (CropImageView) activity.findViewById(R.id.crop_image);

        // Moved far up and left, the region stops at the page's corner, keeping its size;
        // then its bottom-right corner is pulled far past the page's other corner.
        drag(view, 200, 150, -200, -150);
        // Worked case: the region (100,75,300,225) dragged by (-400,-300) would reach
        // (-300,-225,-100,-75); it is stopped at the corner instead, keeping 200x150, so it
        // becomes (0,0,200,150).
        assertEquals(new RectF(0, 0, 200, 150), view.getRegion());
        // (200,150) is now the region's bottom-right corner; pulled to (600,500), it is held at
        // the page corner (400,300).
        drag(view, 200, 150, 600, 500);
        activity.findViewById(R.id.btn_done).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Each extra defaults to -1, so a missing key makes the comparison fail rather than pass
        // by accident.
        assertEquals(new Rect(0, 0, 400, 300), new Rect(result.getIntExtra("RECT_LEFT", -1),
                result.getIntExtra("RECT_TOP", -1), result.getIntExtra("RECT_RIGHT", -1), result.getIntExtra("RECT_BOTTOM", -1)));
        // The crop size equals the full page, as the region grew to cover it entirely.
        assertEquals(400, result.getIntExtra("CROP_WIDTH", -1));
        assertEquals(300, result.getIntExtra("CROP_HEIGHT", -1));
    }
}
