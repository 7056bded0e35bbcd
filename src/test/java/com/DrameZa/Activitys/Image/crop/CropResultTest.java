package com.DrameZa.Activitys.Image.crop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.Activitys.Image.ViewConponent.ImageViewPort;
import com.DrameZa.Activitys.Image.Viewer;
import com.DrameZaPlus.R;
import com.soundcloud.android.crop.CropImageActivity;
import com.soundcloud.android.crop.CropImageActivityTest;
import com.soundcloud.android.crop.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** Menu crop in the viewer, the crop screen, and the page as the viewer then draws it. */
@RunWith(RobolectricTestRunner.class)
public class CropResultTest {

    private File page;
    private ImageViewActivity viewer;
    private ImageViewPort port;
    private ShadowActivity.IntentForResult request;

    @Before
    public void setUp() throws Exception {
        Viewer.database();
        File book = Viewer.book("folder");
        page = new File(book, Viewer.PAGES[0]);
        viewer = Viewer.start(Viewer.intent(book)).get();
        Viewer.page(viewer, book.getName(), 1);
        port = (ImageViewPort) viewer.findViewById(R.id.ImageView_ImageViewPort);
        Viewer.until(() -> port.getImageWidth() > 0);
    }

    /** Opens the crop screen from the viewer's menu, as the user does. */
    private CropImageActivity openCrop() {
        shadowOf(viewer).clickMenuItem(R.id.ImageView_Menu_ImageCrop);
        request = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(6709, request.requestCode);
        return Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
    }

    /** Hands the crop screen's answer back to the viewer and waits for it to redraw. */
    private void answer(CropImageActivity crop) {
        shadowOf(viewer).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Crops from the menu, pulling the bottom edge up to width / widthPerHeight, and answers the viewer. */
    private RectF cropTo(float widthPerHeight) {
        CropImageActivity crop = openCrop();
        CropImageView view = (CropImageView) crop.findViewById(R.id.crop_image);
        RectF start = view.getRegion();
        CropImageActivityTest.drag(view, start.centerX(), start.bottom, start.centerX(), start.top + start.width() / widthPerHeight);
        crop.findViewById(R.id.btn_done).performClick();
        answer(crop);
        return start;
    }

    @Test
    public void doneShowsOnlyRegionAndNextCropStartsFromIt() throws Exception {
        byte[] before = Files.readAllBytes(page.toPath());
        // The bottom edge is pulled up: a region twice as wide as high, from a tall page.
        RectF start = cropTo(2);

        Rect region = new Rect();
        start.round(region);
        region.bottom = region.top + region.width() / 2;
        assertEquals(region, viewer.getImageController().getCropRect());
        assertEquals(region.width(), viewer.getImageController().getCropSize().width);
        assertEquals(region.height(), viewer.getImageController().getCropSize().height);
        assertEquals(2.0, (double) port.getImageWidth() / port.getImageHeight(), 0.05);
        assertArrayEquals(before, Files.readAllBytes(page.toPath()));

        CropImageView again = (CropImageView) openCrop().findViewById(R.id.crop_image);
        assertEquals(new RectF(region), again.getRegion());
    }

    @Test
    public void cancelShowsWholePageAgain() throws Exception {
        double pageShape = (double) port.getImageWidth() / port.getImageHeight();
        cropTo(2);

        CropImageActivity crop = openCrop();
        crop.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        answer(crop);

        assertNull(viewer.getImageController().getCropRect());
        assertEquals(pageShape, (double) port.getImageWidth() / port.getImageHeight(), 0.01);
    }

    @Test
    public void wideRegionFitsScreenWidthOutsidePortrait() throws Exception {
        // SeeAll outside portrait fits the height, then the width when the region comes out too wide
        Viewer.option("ViewState", "LandScape");
        cropTo(3);
        assertEquals(0, port.getHorizontalScrollMaximum());
    }
}
