/*
 * Runs the archive manager under Robolectric against the same book built as a RAR, 7z and zip
 * archive. It covers the two ways callers use it: pulling a single page into the image cache, and
 * unpacking every entry while advancing a progress dialog. Each check repeats per format and
 * passes the format as the assertion message, so a failure names it. Each run ends by checking
 * that this process no longer holds the archive file open.
 */
package archive.base;

import static archive.base.TestArchives.BOOK;
import static archive.base.TestArchives.FORMATS;
import static archive.base.TestArchives.content;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.ProgressDialog;

import app.storage.StorageUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArchiveManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One activity, taken through create, serves as the context for every manager and dialog in
     * this class.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    /** As the viewer (ImageViewModel, CacheImageLoader) pulls one page into the image cache. */
    @Test
    public void extractEntryWritesThePageIntoTheImageCache() throws Exception {
        for (String format : FORMATS) {
            File archive = TestArchives.make(tmp.newFolder(format), format, BOOK);
            ArchiveManager manager = new ArchiveManager(activity, archive.getPath(),
                    StorageUtils.getImageCachePath(), format, "UTF-8");
            // Twelve is the number of .jpg entries in BOOK, so index 10 below falls inside the
            // count.
            manager.setItemCount(12);

            // The returned path is recorded under slot 10, which the assertion below reads back
            // through getItem.
            String path = manager.extractEntry(archive.getPath(), "vol/10.jpg", 10);

            assertNotNull(format, path);
            assertArrayEquals(format, content("vol/10.jpg"), Files.readAllBytes(new File(path).toPath()));
            assertEquals(format, path, manager.getItem(10));
            assertFalse(format, TestArchives.isOpen(archive));
            // Deletes the extracted page so the shared image cache does not keep it into the next
            // format's run.
            new File(path).delete();
        }
    }

    /** As the file browser (FileBrowser.startExtraction) unpacks a whole archive. */
    @Test
    public void extractAllWritesEveryEntryAndAdvancesTheProgress() throws Exception {
        for (String format : FORMATS) {
            File archive = TestArchives.make(tmp.newFolder(format), format, BOOK);
            File dest = new File(archive.getParentFile(), "book");
            // The destination is passed with a trailing slash, and the archive's file name stands
            // where the first test passes the format.
            ArchiveManager manager = new ArchiveManager(activity, archive.getPath(), dest.getPath() + "/",
                    archive.getName(), "UTF-8");
            ProgressDialog progress = new ProgressDialog(activity);
            // The maximum comes from countEntries and is later asserted to equal BOOK.length, 14,
            // so the folder entry "vol/" counts as well.
            progress.setMax(manager.countEntries());

            manager.extractAll(progress);

            for (String name : BOOK) {
                File out = new File(dest, name);
                // Folder entries must come out as directories, and every other entry must match
                // content(name) byte for byte.
                if (name.endsWith("/")) {
                    assertEquals(format + " " + name, true, out.isDirectory());
                } else {
                    assertArrayEquals(format + " " + name, content(name), Files.readAllBytes(out.toPath()));
                }
            }
            assertEquals(format, BOOK.length, progress.getMax());
            // A progress of 14 means one step per entry, the folder included.
            assertEquals(format, BOOK.length, progress.getProgress());
            assertFalse(format, TestArchives.isOpen(archive));
        }
    }
}
