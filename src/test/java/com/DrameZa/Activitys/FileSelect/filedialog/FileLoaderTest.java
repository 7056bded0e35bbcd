/*
 * Checks that FileLoader turns an archive into its list of image pages, for every format in
 * TestArchives.FORMATS. Each format gets a book built in a temporary folder, loaded with a fresh
 * loader, a new dialog and the main-looper handler, and checked both through the callback and
 * through getFiles. The second test damages each archive and also names a file that does not
 * exist. For both, load must throw FileSelectException, hide the dialog it was given and never
 * reach the callback.
 */
package com.DrameZa.Activitys.FileSelect.filedialog;

import static archive.base.TestArchives.BOOK;
import static archive.base.TestArchives.FORMATS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import archive.base.TestArchives;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileLoaderTest {
    /**
     * TemporaryFolder gives each test run a fresh root, so archives from earlier runs never
     * collide with the ones built here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A created activity is the context that both FileLoader and the dialogs are built on.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** As the file browser opens a book: its image pages, in page order. */
    @Test
    public void loadListsTheImagesInPageOrder() throws Exception {
        // Pages run in numeric order: "vol/10.jpg" follows "vol/9.jpg". Plain string order would
        // put it right after "vol/1.jpg".
        List<String> pages = Arrays.asList("cover.jpg", "vol/1.jpg", "vol/2.jpg", "vol/3.jpg", "vol/4.jpg",
                "vol/5.jpg", "vol/6.jpg", "vol/7.jpg", "vol/8.jpg", "vol/9.jpg", "vol/10.jpg", "vol/11.jpg");
        for (String format : FORMATS) {
            // a folder whose name holds "rar" ("Library") must not decide the archive's type
            File archive = TestArchives.make(new File(tmp.getRoot(), "Library/" + format), format, BOOK);
            FileLoader loader = new FileLoader(activity);
            List<Object> loaded = new ArrayList<>();

            // The assertions come straight after this call, so the test expects the callback to
            // have run before load returns.
            loader.load(archive.getPath(), "UTF-8", null, new Dialog(activity), handler, 0, loaded::addAll);

            assertEquals(format, pages, loaded);
            assertEquals(format, pages, loader.getFiles());
            // After loading, the loader must hold no open handle on the archive file.
            assertFalse(format, TestArchives.isOpen(archive));
        }
    }

    @Test
    public void damagedArchiveEndsTheLoadAndClosesTheDialog() throws Exception {
        for (String format : FORMATS) {
            File archive = TestArchives.make(tmp.newFolder(format), format, BOOK);
            try (RandomAccessFile file = new RandomAccessFile(archive, "rw")) {
                // Overwriting the first 16 bytes damages the start of the archive while keeping
                // its name and size.
                file.write(new byte[16]);
            }
            // and one deleted since its folder was listed
            for (File file : new File[]{archive, new File(archive.getParentFile(), "gone." + format)}) {
                Dialog dialog = new Dialog(activity);
                dialog.show();
                try {
                    // The callback fails if it is reached, and the fail after the call fails if
                    // load returns normally, so only a FileSelectException passes.
                    new FileLoader(activity).load(file.getPath(), "UTF-8", null, dialog, handler, 0,
                            files -> fail("listed " + files));
                    fail(file.getName());
                } catch (FileSelectException expected) {
                    // The dialog was showing before load, so this checks that the failure path
                    // dismisses it.
                    assertFalse(file.getName(), dialog.isShowing());
                }
            }
        }
    }
}
