/*
 * Tests two background jobs on the image cache folder. The cleaner thread is run first when no
 * cache folder exists, then over a folder holding a top-level page and a subfolder. The page
 * loader is fed a 7z that stores one entry name twice. Before each test, setUp mounts external
 * storage and builds the app database through Viewer, which points the storage paths at this
 * test's storage.
 */
package com.DrameZa.Activitys.Image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.DrameZa.Activitys.Image.cleanup.TempFileCleaner;
import com.DrameZa.Activitys.Image.loader.CacheImageLoader;

import app.storage.StorageUtils;
import archive.base.ArchiveManager;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The image cache cleaner and the background page loader. */
@RunWith(RobolectricTestRunner.class)
public class PageCacheJobsTest {

    @Before
    public void setUp() throws Exception {
        // Storage is marked mounted before Viewer.database reads the external storage directory
        // for its paths.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Viewer.database();
    }

    @Test
    public void cleanupWithExceptionListKeepsTopLevelPages() throws Exception {
        File cache = new File(StorageUtils.getImageCachePath());
        // A one-element array lets the lambda set a flag, since a captured local must stay
        // effectively final.
        boolean[] done = new boolean[1];
        // no cache folder yet: the cleaner still reports back
        TempFileCleaner cleaner = new TempFileCleaner(256, () -> done[0] = true);
        cleaner.start();
        // join waits for the thread to end, so the flag is read only after the cleaner's run has
        // returned.
        cleaner.join();
        assertTrue(done[0]);
        new File(cache, "a").mkdirs();
        assertTrue(new File(cache, "1.png").createNewFile() && new File(cache, "a/2.png").createNewFile());
        // run() is called on this thread, so no join is needed before the checks.
        new TempFileCleaner(256, () -> { }).run();
        // The page at the top level of the cache stays, while the subfolder goes together with the
        // page inside it.
        assertTrue(new File(cache, "1.png").exists());
        assertFalse(new File(cache, "a").exists());
    }

    @Test
    public void loaderReportsAFailedExtraction() throws Exception {
        // a 7z that holds a page twice under one name
        File book = new File(Environment.getExternalStorageDirectory(), "twice.7z");
        try (SevenZOutputFile out = new SevenZOutputFile(book)) {
            for (int i = 0; i < 2; i++) {
                SevenZArchiveEntry entry = new SevenZArchiveEntry();
                entry.setName("a/1.png");
                out.putArchiveEntry(entry);
                out.write(Viewer.png(i));
                out.closeArchiveEntry();
            }
        }
        // The list names the page twice, once for each entry in the archive, and its size (2)
        // becomes the item count.
        List<String> pages = new ArrayList<>(Arrays.asList("a/1.png", "a/1.png"));
        ArchiveManager archive = new ArchiveManager(RuntimeEnvironment.getApplication(), book.getAbsolutePath(),
                StorageUtils.getImageCachePath(), "7z", "UTF-8");
        archive.setItemCount(pages.size());
        List<Integer> codes = new ArrayList<>();
        new CacheImageLoader(book.getAbsolutePath(), pages, 0, archive, book.getName(),
                (index, message, code) -> codes.add(code)).run();
        // Over two pages that share a name, the listener must be called exactly once.
        assertEquals(1, codes.size());
    }
}
