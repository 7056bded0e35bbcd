package com.DrameZa.Activitys.Image.crop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;

import com.DrameZa.Activitys.Image.settings.ImageViewModel;
import com.DrameZaPlus.R;
import com.soundcloud.android.crop.CropImageActivity;
import com.soundcloud.android.crop.CropImageActivityTest;
import com.soundcloud.android.crop.CropImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CropResultTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void movedRegionReachesViewerInPagePixels() throws Exception {
        File page = CropImageActivityTest.writePage(tmp.newFile("page.png"));
        byte[] before = Files.readAllBytes(page.toPath());
        // Cropping again starts from the last region.
        CropImageActivity activity = CropImageActivityTest.startCrop(page, new Rect(100, 75, 300, 225));
        CropImageView view = (CropImageView) activity.findViewById(R.id.crop_image);

        CropImageActivityTest.drag(view, 200, 150, 250, 170);
        activity.findViewById(R.id.btn_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ImageViewModel model = new ImageViewModel();
        model.readCropRect(shadowOf(activity).getResultIntent());
        assertEquals(new Rect(150, 95, 350, 245), model.getCropRect());
        assertEquals(200, model.getCropSize().width);
        assertEquals(150, model.getCropSize().height);
        assertArrayEquals(before, Files.readAllBytes(page.toPath()));
    }
}
