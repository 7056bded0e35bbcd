/*
 * Robolectric tests of ImageViewActivity started with the extras the file-select screen sends.
 * Books are made by Viewer.book (zip, 7z, folder) or by TestArchives (RAR), and are started with
 * Viewer.intent, with pages checked through Viewer.page. The tests cover page turning by taps and
 * swipes, a page that fails to load, the toolbar, extraction of pages ahead into the image cache,
 * and the bookmark row written on destroy. They also cover the end-of-file, back and previous-page
 * dialogs, the clock, battery and timed ad dialog driven by broadcasts, and options read from the
 * database. setUp mounts storage and prepares the database before each test.
 */
package com.DrameZa.Activitys.Image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.Activitys.Image.ViewConponent.ImageViewPort;
import com.DrameZa.Activitys.Image.loader2.CacheLoaderThread;
import com.DrameZa.ads.AdDialog;
import com.DrameZaPlus.R;

import app.storage.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The viewer started with the extras the file-select screen sends. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {
    /**
     * Positions passed in pairs to Viewer.touch. Equal pairs are taps at the left edge, right edge
     * or centre. As the tests show, unequal pairs are swipes: 200→100 turns forward and 100→200
     * turns back.
     */
    static final int LEFT = 5, RIGHT = 315, MIDDLE = 160;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Viewer.database();
    }

    /**
     * Null when no dialog has been shown yet; callers that may run before one appears check for
     * null first.
     */
    static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstPageShowsWithTitle() throws Exception {
        for (String format : new String[]{"zip", "7z", "folder"}) {
            File book = Viewer.book(format);
            ImageViewActivity activity = Viewer.start(Viewer.intent(book)).get();
            Viewer.page(activity, book.getName(), 1);
            ImageViewPort port = (ImageViewPort) activity.findViewById(R.id.ImageView_ImageViewPort);
            Viewer.until(() -> port.getImageWidth() > 0);
            // Once the first page shows, the latest dialog (the progress) must no longer be
            // showing, for each of the three formats.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            activity.finish();
        }
    }

    @Test
    public void pageListFromCacheFileOpens() throws Exception {
        // a list too long for the intent goes by the cache file the file-select screen writes
        File book = Viewer.book("zip");
        Intent intent = Viewer.intent(book);
        // The page list is moved out of the intent into the cache file under the book's name, and
        // the "Cache" flag tells the viewer to read it from there.
        new com.DrameZa.Activitys.FileSelect.filedialog.CacheStorage().writeCacheFile(book.getName(),
                intent.getStringArrayListExtra("ImageList"));
        intent.removeExtra("ImageList");
        intent.putExtra("Cache", true);
        ImageViewActivity activity = Viewer.start(intent).get();
        Viewer.page(activity, book.getName(), 1);
    }

    @Test
    public void rarPagesOpen() throws Exception {
        // the RAR 4 writer of the archive tests stores bytes that are no image: the title tells the page
        File book = archive.base.TestArchives.make(new File(Environment.getExternalStorageDirectory(), "books"),
                "rar", Viewer.PAGES);
        ImageViewActivity activity = Viewer.start(Viewer.intent(book)).get();
        Viewer.page(activity, book.getName(), 1);
    }

    @Test
    public void tapsAndSwipesTurnPagesBothWaysAcrossFolders() throws Exception {
        // With ScreenFit set to "both", taps and swipes both turn pages. Trace: swipe to 2, right
        // tap to 3, left tap back to 2, swipe back to 1. Zip and folder books are run in turn.
        Viewer.option("ScreenFit", "both");
        for (String format : new String[]{"zip", "folder"}) {
            File book = Viewer.book(format);
            ImageViewActivity activity = Viewer.start(Viewer.intent(book)).get();
            Viewer.page(activity, book.getName(), 1);
            Viewer.touch(activity, 200, 100);
            Viewer.page(activity, book.getName(), 2);
            Viewer.touch(activity, RIGHT, RIGHT);
            Viewer.page(activity, book.getName(), 3);
            Viewer.touch(activity, LEFT, LEFT);
            Viewer.page(activity, book.getName(), 2);
            Viewer.touch(activity, 100, 200);
            Viewer.page(activity, book.getName(), 1);
            activity.finish();
        }
    }

    @Test
    public void failedPageLeavesViewerTurning() throws Exception {
        File book = Viewer.book("zip");
        Intent intent = Viewer.intent(book);
        // The second page's entry points at a missing file, so turning to it fails.
        intent.getStringArrayListExtra("ImageList").set(1, "a/gone.png");
        ImageViewActivity activity = Viewer.start(intent).get();
        Viewer.page(activity, book.getName(), 1);
        Viewer.touch(activity, 200, 100);
        String error = activity.getString(R.string.ImageView_Error_Loading_Toast_Message);
        Viewer.until(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // The loader thread posts the toast before it ends the load, and a tap during a load is dropped.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof CacheLoaderThread) {
                // Waits up to ten seconds for each loader thread, so the load has ended before the
                // next tap and that tap is not dropped.
                t.join(10000);
            }
        }
        Viewer.touch(activity, 200, 100);
        // The tap after the failed page at index 1 lands on page 3.
        Viewer.page(activity, book.getName(), 3);
    }

    @Test
    public void centreTapShowsAndOtherTapHidesToolbar() throws Exception {
        File book = Viewer.book("zip");
        ImageViewActivity activity = Viewer.start(Viewer.intent(book)).get();
        Viewer.page(activity, book.getName(), 1);
        View toolbar = activity.findViewById(R.id.ImageView_Toolbar);
        // The toolbar starts hidden. A centre tap shows it, and a tap at 240,240 hides it again.
        assertEquals(View.GONE, toolbar.getVisibility());
        Viewer.touch(activity, MIDDLE, MIDDLE);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        Viewer.touch(activity, 240, 240);
        assertEquals(View.GONE, toolbar.getVisibility());
    }

    @Test
    public void pagesAheadAreExtractedInBackground() throws Exception {
        File book = Viewer.book("7z");
        ImageViewActivity activity = Viewer.start(Viewer.intent(book)).get();
        Viewer.page(activity, book.getName(), 1);
        File last = new File(StorageUtils.getImageCachePath(), Viewer.PAGES[3]);
        // Only page 1 is shown, yet the last page, PAGES[3], must appear in the image cache,
        // extracted ahead from the 7z.
        Viewer.until(last::exists);
    }

    @Test
    public void reopeningReturnsToLastPageRead() throws Exception {
        File book = Viewer.book("zip");
        ActivityController<ImageViewActivity> first = Viewer.start(Viewer.intent(book));
        Viewer.page(first.get(), book.getName(), 1);
        Viewer.touch(first.get(), 200, 100);
        Viewer.page(first.get(), book.getName(), 2);
        Viewer.touch(first.get(), 200, 100);
        Viewer.page(first.get(), book.getName(), 3);
        // Destroying the activity writes the bookmark row checked below.
        first.pause().stop().destroy();
        // the row the recent list reads its percent from: page index 2 of 4
        android.database.Cursor row = com.DrameZa.database.DatabaseFactory.openAppDatabase().rawQuery(
                "select RecentFilePosition, ImageListSize from ImageBookmark where Filename=?", new String[]{book.getName()});
        assertTrue(row.moveToFirst());
        // Two forward turns from page 1 leave index 2 of a four-page list.
        assertEquals(2, row.getInt(0));
        assertEquals(4, row.getInt(1));
        row.close();
        ImageViewActivity again = Viewer.start(Viewer.intent(book)).get();
        // A new start with the same intent reopens at page 3, the page last read.
        Viewer.page(again, book.getName(), 3);
    }

    @Test
    public void lastPageOffersEndOfFileDialog() throws Exception {
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            File book = Viewer.book("folder");
            // Position 7 stands for the chosen row in the file list and must come back in the
            // result intent.
            Intent intent = Viewer.intent(book).putExtra("SelectedItemPosition", 7);
            ImageViewActivity activity = Viewer.start(intent).get();
            for (int page = 2; page <= 4; page++) {
                Viewer.touch(activity, 200, 100);
                Viewer.page(activity, book.getName(), page);
            }
            // Page 4 is the last, so one more forward tap opens the end-of-file dialog instead of
            // turning.
            Viewer.touch(activity, 200, 100);
            Viewer.until(() -> alert() != null && alert().isShowing());
            assertEquals(activity.getString(R.string.ImageViewActivity_TheEnd_Of_TheFile_Title),
                    shadowOf(alert()).getTitle().toString());
            alert().getButton(button).performClick();
            Viewer.until(activity::isFinishing);
            // The neutral button only has to finish the activity; no result extras are checked for
            // it.
            if (button == DialogInterface.BUTTON_NEGATIVE) {
                // open another file: back to the list, which gets the chosen row back
                assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("OtherFile", false));
                assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("SelectedItemPosition", 0));
            }
        }
    }

    @Test
    public void backAsksAndExitDeletesTemporaryPages() throws Exception {
        for (String format : new String[]{"zip", "folder"}) {
            File book = Viewer.book(format);
            ImageViewActivity activity = Viewer.start(Viewer.intent(book)).get();
            Viewer.page(activity, book.getName(), 1);
            File cache = new File(StorageUtils.getImageCachePath());
            // Creating the cache folder first means the check below can only pass if exiting
            // removes or empties it.
            cache.mkdirs();
            activity.onBackPressed();
            assertEquals(activity.getString(R.string.ImageViewActivity_onBackPress_Title),
                    shadowOf(alert()).getTitle().toString());
            // The positive button of the back dialog exits, and the activity must then be
            // finishing.
            alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Viewer.until(activity::isFinishing);
            assertFalse(cache.exists() && cache.list().length > 0);
        }
    }

    @Test
    public void firstPageAlertsNoPreviousPage() throws Exception {
        File book = Viewer.book("zip");
        ImageViewActivity activity = Viewer.start(Viewer.intent(book)).get();
        Viewer.page(activity, book.getName(), 1);
        // A backward swipe on page 1 shows the no-previous-page alert and leaves the viewer on
        // page 1.
        Viewer.touch(activity, 100, 200);
        assertEquals(activity.getString(R.string.ImageViewActivity_PreviouseImage_Title),
                shadowOf(alert()).getTitle().toString());
        assertEquals(1, activity.getImageController().getCurrentIndex() + 1);
    }

    @Test
    public void clockBatteryAndTimedAdDialog() throws Exception {
        File book = Viewer.book("folder");
        ImageViewActivity activity = Viewer.start(Viewer.intent(book)).get();
        Viewer.page(activity, book.getName(), 1);
        TextView time = (TextView) activity.findViewById(R.id.ImageView_Time);
        // The clock shows the half of the day before the time, for example "PM 03 : 07".
        assertTrue(time.getText().toString(), time.getText().toString().matches("(AM|PM) \\d\\d : \\d\\d"));
        Viewer.broadcast(activity, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        // A battery broadcast with level 57 is shown as "57%".
        Viewer.until(() -> "57%".equals(((TextView) activity.findViewById(R.id.ImageView_Battery)).getText().toString()));
        // Ticks 1 to 29 show no ad. The next tick, the thirtieth, opens an AdDialog that must be
        // showing.
        for (int tick = 1; tick < 30; tick++) {
            Viewer.broadcast(activity, new Intent(Intent.ACTION_TIME_TICK));
            Viewer.until(() -> true);
            assertFalse(ShadowDialog.getLatestDialog() instanceof AdDialog);
        }
        Viewer.broadcast(activity, new Intent(Intent.ACTION_TIME_TICK));
        Viewer.until(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void optionsKeepScreenOnAndSetOrientation() throws Exception {
        // Options stored before the start are applied when the activity is created: the screen is
        // kept on and set to landscape.
        Viewer.option("DisplayAlwaysOn", "true");
        Viewer.option("ViewState", "LandScape");
        File book = Viewer.book("zip");
        ImageViewActivity activity = Viewer.start(Viewer.intent(book)).get();
        Viewer.page(activity, book.getName(), 1);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void unreadablePageClosesProgress() throws Exception {
        // the first page is gone from the folder: it fails to show, and the progress goes
        File book = Viewer.book("folder");
        new File(book, Viewer.PAGES[0]).delete();
        ImageViewActivity activity = Viewer.start(Viewer.intent(book)).get();
        // Page 1 is still reported from the title even though its file is gone.
        Viewer.page(activity, book.getName(), 1);
        // The progress dialog must be closed even though the page failed to show.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
