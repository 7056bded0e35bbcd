/*
 * Drives the file-select screen end to end under Robolectric, on folders and archives created in
 * the emulated external storage. It covers browsing, opening archives, image folders and pending
 * files in the viewer, archive actions, bookmarks and options. setUp points the app at a database
 * under its base path, waits for any upgrade that database starts and fixes the text encoding to
 * UTF-8. The screen loads on background threads and reports back through the main looper, so the
 * helpers idle the looper after each click or button press and poll with waitFor. nextViewer waits
 * for the viewer intent, and setOption changes options straight in the FileDialogOption table.
 */
package com.DrameZa.Activitys.FileSelect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.AppConfig;
import com.DrameZa.database.DatabaseFactory;
import com.DrameZa.database.DatabaseInitializer;
import com.DrameZa.database.UpgradeListener;
import com.DrameZaPlus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import archive.base.TestArchives;

/** The file-select screen as the app starts it, on files put in external storage. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectControllerTest {
    /**
     * External storage root in which every test folder is created; it is read again before each
     * test.
     */
    private File root;

    @Before
    public void setUp() {
        root = Environment.getExternalStorageDirectory();
        // Creates the base folder that the database file set below is placed in.
        new File(AppConfig.getBasePath()).mkdirs();
        AppConfig.databasePath = AppConfig.getBasePath() + "data.db";
        Upgrade upgrade = new Upgrade();
        // Initialising may start an upgrade on another thread; await blocks until it ends, but
        // only when one was requested.
        new DatabaseInitializer(AppConfig.databasePath, upgrade, null).initialize();
        upgrade.await();
        // With an encoding already chosen the screen does not ask for one at start; the encoding
        // test clears it to see that dialog.
        setOption("TextEncoding", "UTF-8");
        // The pending path is static, so it is cleared to keep a value set in one test from
        // opening a file when the next test's screen starts.
        FileBrowser.setPendingFilePath(null);
    }

    // ---- browsing and opening ----

    @Test
    public void listsFoldersThenKnownFilesSortedAndMovesDownAndUp() throws IOException {
        File dir = new File(root, "Comics");
        new File(dir, "b").mkdirs();
        new File(dir, "a").mkdirs();
        // Only known types are meant to be listed; x.doc is expected to be left out below.
        for (String name : new String[]{"c.zip", "m.txt", "x.doc", "d.png", "e.pdf", "f.rar", "g.7z"})
            touch(new File(dir, name));
        FileSelectController screen = start();
        assertTrue(names(screen).contains("Comics"));

        click(screen, "Comics");
        // Expected order: the parent row, then folders by name, then files by name, with x.doc
        // absent.
        assertEquals(Arrays.asList("..", "a", "b", "c.zip", "d.png", "e.pdf", "f.rar", "g.7z", "m.txt"), names(screen));
        assertEquals(dir.getAbsolutePath(), ((TextView) screen.findViewById(R.id.FileDialog_CurrentPath)).getText().toString());
        // The title holds the free space in whole megabytes, with commas allowed among the digits.
        assertTrue(screen.getTitle().toString(), screen.getTitle().toString().matches("Files<Free [0-9,]+MB>"));
        // Each row gets its icon from the thumbnail loader, and archives their read position.
        ListView list = (ListView) screen.findViewById(R.id.FileDialog_ListView);
        // Icons arrive from a background loader, so this polls until the folder, archive and image
        // rows all have drawables; row returns null until the list has laid out its children.
        waitFor(() -> row(list, "a") != null && row(list, "a").getThumbnailView().getDrawable() != null
                && row(list, "c.zip").getThumbnailView().getDrawable() != null
                && row(list, "d.png").getThumbnailView().getDrawable() != null);
        // The archive has no entry in the recent list, hence the not-read text; images show no
        // position at all.
        assertEquals("Read (Not read)", row(list, "c.zip").getPositionText().getText().toString());
        assertEquals(android.view.View.INVISIBLE, row(list, "d.png").getPositionText().getVisibility());

        click(screen, "..");
        assertTrue(names(screen).contains("Comics"));
        // Above "/" comes the storage list.
        while (names(screen).contains(".."))
            click(screen, "..");
        // The loop ends at the storage list, which has no ".." row, and the title confirms it.
        assertEquals("Select storage", screen.getTitle().toString());
        // At "/mnt" the external storage entry opens the storage.
        screen.controller.enterDirectory("/mnt");
        // Storage rows are named by absolute path, so the root row is clicked by its full path.
        click(screen, root.getAbsolutePath());
        assertTrue(names(screen).contains("Comics"));
    }

    @Test
    public void opensEachArchiveInTheViewerWithItsPagesInOrderThenFromTheCache() throws Exception {
        File dir = new File(root, "Books");
        // Page order is numeric, so 10 and 11 follow 9 here although BOOK lists them right after
        // 1; the folder entry and notes.txt are absent.
        List<String> pages = Arrays.asList("cover.jpg", "vol/1.jpg", "vol/2.jpg", "vol/3.jpg", "vol/4.jpg", "vol/5.jpg",
                "vol/6.jpg", "vol/7.jpg", "vol/8.jpg", "vol/9.jpg", "vol/10.jpg", "vol/11.jpg");
        for (String format : TestArchives.FORMATS)
            TestArchives.make(dir, format, TestArchives.BOOK);
        FileSelectController screen = start();
        click(screen, "Books");
        for (String format : TestArchives.FORMATS) {
            String path = new File(dir, "book." + format).getAbsolutePath();
            click(screen, "book." + format);
            // The loading dialog is checked right after the click, before nextViewer lets the
            // loader finish.
            assertEquals("Loading..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            Intent viewer = nextViewer(screen);
            assertEquals(path, viewer.getStringExtra("filePath"));
            assertEquals(format, pages, viewer.getStringArrayListExtra("ImageList"));
            assertEquals("UTF-8", viewer.getStringExtra("CharSet"));
            // The first open reads the archive itself, so no cache flag is sent.
            assertFalse(viewer.hasExtra("Cache"));
            assertTrue(recentPaths().contains(path));
            // nextViewer idles the looper after the intent appears, which runs the loading
            // dialog's dismiss.
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

            // The second open reads the page list the first one cached.
            click(screen, "book." + format);
            viewer = nextViewer(screen);
            // The cached open is signalled by the Cache flag, and the ImageList extra is left out.
            assertTrue(viewer.getBooleanExtra("Cache", false));
            assertNull(viewer.getStringArrayListExtra("ImageList"));
            assertEquals(pages, new com.DrameZa.Activitys.FileSelect.filedialog.CacheStorage().readCacheFile("book." + format));
            // Removes the cache file that the first open of this archive wrote.
            new File(root, "DrameZa/Cache/book." + format + ".cache").delete();
        }
    }

    @Test
    public void opensAFolderOfImagesAsOneSetAndSaysSoWhenThereAreNone() throws IOException {
        File set = new File(root, "Set");
        // The expected list below puts 1.jpg first and leaves notes.txt out, so only images are
        // sent, sorted by name.
        touch(new File(set, "2.png"));
        touch(new File(set, "1.jpg"));
        touch(new File(set, "notes.txt"));
        new File(root, "Empty").mkdirs();
        FileSelectController screen = start();

        entry(screen, "Set", "Open as image set");
        Intent viewer = nextViewer(screen);
        // The folder itself is sent as filePath, with image paths given in absolute form.
        assertTrue(viewer.getBooleanExtra("Folder Mode", false));
        assertEquals(set.getAbsolutePath(), viewer.getStringExtra("filePath"));
        assertEquals(Arrays.asList(new File(set, "1.jpg").getAbsolutePath(), new File(set, "2.png").getAbsolutePath()),
                viewer.getStringArrayListExtra("ImageList"));

        // Tapping one of its images opens the same set.
        click(screen, "Set");
        // Tapping an image inside a folder opens the whole folder as the set.
        click(screen, "2.png");
        assertEquals(set.getAbsolutePath(), nextViewer(screen).getStringExtra("filePath"));
        click(screen, "..");

        entry(screen, "Empty", "Open as image set");
        // The toast comes after background work, so it is polled for.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("폴더에 그림 파일이 없습니다.", ShadowToast.getTextOfLatestToast());
        // The loading dialog is gone again once the empty folder has been reported.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void opensThePendingFileFromTheMainScreenOnce() throws Exception {
        String path = TestArchives.make(new File(root, "Recent"), "zip", TestArchives.BOOK).getAbsolutePath();
        FileBrowser.setPendingFilePath(path);
        FileSelectController screen = start();
        // A path set before start is opened as the screen starts, with no click.
        assertEquals(path, nextViewer(screen).getStringExtra("filePath"));

        screen = start();
        // A second start finds the path already used: all posted work runs and no activity is
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aDamagedArchiveShowsTheHandlersError() throws Exception {
        File dir = new File(root, "Bad");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "broken.zip"))) {
            // The file starts like a zip entry, then holds text that is no archive.
            out.write("PK\3\4 this is no archive".getBytes());
        }
        FileSelectController screen = start();
        click(screen, "Bad");
        click(screen, "broken.zip");
        // First waits until an error dialog with a message is showing.
        waitFor(() -> message(ShadowAlertDialog.getLatestAlertDialog()) != null);
        try {
            Thread.sleep(300);      // the read thread's own report follows FileLoader's
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs what the read thread posted during the sleep, so a second error dialog would be
        // showing by now.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        // Gathers the messages of every dialog still showing; the list must hold exactly the one
        // expected message, so a duplicate report fails the test.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                shown.add(message((AlertDialog) dialog));
        assertEquals(Arrays.asList("No image could be read from this file."), shown);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void staysOnTheListOrLeavesAsTheViewerAnswers() throws IOException {
        File dir = new File(root, "Answers");
        TestArchives.make(dir, "zip", TestArchives.BOOK);
        FileSelectController screen = start();
        click(screen, "Answers");
        click(screen, "book.zip");
        Intent viewer = nextViewer(screen);
        // Position 1 is the archive's row, after ".." at 0.
        assertEquals(1, viewer.getIntExtra("SelectedItemPosition", -1));

        // An answer asking for another file keeps the screen open on its list.
        shadowOf(screen).receiveResult(viewer, android.app.Activity.RESULT_OK,
                new Intent().putExtra("OtherFile", true).putExtra("SelectedItemPosition", 1));
        assertFalse(screen.isFinishing());
        // An exit answer finishes the screen and passes exit on in its own result.
        shadowOf(screen).receiveResult(viewer, android.app.Activity.RESULT_OK, new Intent().putExtra("exit", true));
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("exit", false));
    }

    @Test
    public void remembersTheLastFolderOnTheNextStart() {
        new File(root, "Last/Inner").mkdirs();
        // Built by hand so it can be taken through pause, stop and destroy before the next start
        // is checked for the stored folder.
        ActivityController<FileSelectController> first = Robolectric.buildActivity(FileSelectController.class).setup();
        click(first.get(), "Last");
        click(first.get(), "Inner");
        first.pause().stop().destroy();

        FileSelectController again = start();
        assertEquals(new File(root, "Last/Inner").getAbsolutePath(),
                ((TextView) again.findViewById(R.id.FileDialog_CurrentPath)).getText().toString());

        // No folder stored at all: the screen starts at the storage root.
        setOption("CurrentFolder", null);
        again = start();
        assertEquals(root.getAbsolutePath(), ((TextView) again.findViewById(R.id.FileDialog_CurrentPath)).getText().toString());
    }

    // ---- entry actions, bookmarks and options ----

    @Test
    public void extractsEachArchiveIntoAFolderBesideItAndStopsWhenCancelled() throws IOException {
        FileSelectController screen = start();
        for (String format : TestArchives.FORMATS) {
            File dir = new File(root, "Extract/" + format);
            TestArchives.make(dir, format, TestArchives.BOOK);
            // enterDirectory is called on the controller directly, without clicking through the
            // parent folders.
            screen.controller.enterDirectory(dir.getAbsolutePath());
            entry(screen, "book." + format, "Extract");
            // Confirms the extract dialog; the new "book" folder shows in the list once extraction
            // ends, which waitFor polls for.
            press(AlertDialog.BUTTON_POSITIVE);
            waitFor(() -> names(screen).contains("book"));
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // Only file entries are checked; their folders come with them.
            for (String name : TestArchives.BOOK)
                if (!name.endsWith("/"))
                    assertTrue(format + " " + name, new File(dir, "book/" + name).isFile());
        }

        File dir = new File(root, "Extract/big");
        String[] many = new String[20000];
        // 20000 entries keep the extraction busy long enough for the cancel press to land while it
        // runs.
        for (int i = 0; i < many.length; i++)
            many[i] = "p" + i + ".jpg";
        TestArchives.make(dir, "zip", many);
        screen.controller.enterDirectory(dir.getAbsolutePath());
        entry(screen, "book.zip", "Extract");
        press(AlertDialog.BUTTON_POSITIVE);
        // The second press hits the negative button of whichever dialog is on top while extraction
        // runs.
        press(AlertDialog.BUTTON_NEGATIVE);
        waitFor(() -> !screen.controller.unzipper.isBusy());
        String[] extracted = new File(dir, "book").list();
        // list returns null when no "book" folder was made; either way fewer files than entries
        // shows the run stopped part way.
        assertTrue(extracted == null || extracted.length < many.length);
    }

    @Test
    public void showsTheContentsOfEachArchive() throws IOException {
        FileSelectController screen = start();
        for (String format : TestArchives.FORMATS) {
            File dir = new File(root, "Contents/" + format);
            TestArchives.make(dir, format, TestArchives.BOOK);
            screen.controller.enterDirectory(dir.getAbsolutePath());
            entry(screen, "book." + format, "View contents");
            ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ZipContentView_ListView);
            List<String> shown = new ArrayList<>();
            // RAR names use '\' separators, so they are turned into '/' before comparing.
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                shown.add(list.getAdapter().getItem(i).toString().replace('\\', '/'));
            // Only three names are required, so the check does not depend on whether a format
            // lists the folder entry.
            assertTrue(format + " " + shown, shown.containsAll(Arrays.asList("cover.jpg", "vol/10.jpg", "notes.txt")));
            File archive = new File(dir, "book." + format);
            assertFalse(format, TestArchives.isOpen(archive));
            // deleted since the folder was listed: an error message
            archive.delete();
            // The row is still listed, since nothing reloaded the folder after the delete.
            entry(screen, "book." + format, "View contents");
            assertEquals(format, "Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
    }

    @Test
    public void showsThePropertiesOfAnArchiveAndOfAnImage() throws IOException {
        File dir = new File(root, "Props");
        TestArchives.make(dir, "zip", TestArchives.BOOK);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "pic.png"))) {
            // 3 * 1024 = 3072 zero bytes, which the dialog shows as 3KB.
            out.write(new byte[3 * 1024]);
        }
        FileSelectController screen = start();
        screen.controller.enterDirectory(dir.getAbsolutePath());

        entry(screen, "book.zip", "Properties");
        assertEquals("book.zip", text(R.id.FileInformationDialog_TextView_FileName));
        assertEquals("압축파일(*.zip)", text(R.id.FileInformationDialog_TextView_FileFormat_Content));
        assertEquals(dir.getAbsolutePath(), text(R.id.FileInformationDialog_TextView_FileLocation_Content));

        entry(screen, "pic.png", "Properties");
        assertEquals("그림파일(*.png)", text(R.id.FileInformationDialog_TextView_FileFormat_Content));
        assertEquals("3KB", text(R.id.FileInformationDialog_TextView_FileSize_Content));
        assertNotNull(((android.widget.ImageView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.FileInformationDialog_ImageView_FileIcon)).getDrawable());
        // A picture is no archive: its menu offers no archive actions.
        assertFalse(items(menu(screen, "pic.png")).contains("Extract"));
    }

    @Test
    public void renamesAndDeletesFilesAndFolders() throws IOException {
        File dir = new File(root, "Ops");
        touch(new File(dir, "old.zip"));
        touch(new File(dir, "gone.txt"));
        touch(new File(dir, "folder/inside.jpg"));
        touch(new File(dir, "folder/sub/x.png"));
        FileSelectController screen = start();
        screen.controller.enterDirectory(dir.getAbsolutePath());

        entry(screen, "old.zip", "Rename");
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(rename).getView()).setText("new.zip");
        // Confirms the rename; the list is refreshed and shows the new name in place of the old.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new File(dir, "new.zip").exists());
        // Folder first, then files by name, with old.zip gone.
        assertEquals(Arrays.asList("..", "folder", "gone.txt", "new.zip"), names(screen));

        for (String name : new String[]{"gone.txt", "folder"}) {
            // The folder goes together with its nested file and subfolder.
            entry(screen, name, "Delete");
            press(AlertDialog.BUTTON_POSITIVE);
            assertFalse(name, new File(dir, name).exists());
        }
        assertEquals(Arrays.asList("..", "new.zip"), names(screen));
    }

    @Test
    public void addsUsesAndDeletesAFolderBookmark() {
        new File(root, "Marked/Deep").mkdirs();
        FileSelectController screen = start();
        // The no-bookmark text shows while the bookmark list is empty.
        TextView none = (TextView) screen.findViewById(R.id.FileDialog_No_Bookmark_TextView);
        ListView marks = (ListView) screen.findViewById(R.id.FileDialog_Bookmark_ListView);
        assertEquals(android.view.View.VISIBLE, none.getVisibility());

        click(screen, "Marked");
        // Bookmarks the Deep folder from its row's menu inside Marked.
        entry(screen, "Deep", "Add bookmark");
        assertEquals(android.view.View.GONE, none.getVisibility());
        assertEquals(1, marks.getAdapter().getCount());

        click(screen, "..");
        // The Bookmarks option shows the list; clicking its first row moves to the bookmarked
        // folder.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.FileDialog_Menu_Bookmarks));
        marks.performItemClick(null, 0, 0);
        assertEquals(new File(root, "Marked/Deep").getAbsolutePath(),
                ((TextView) screen.findViewById(R.id.FileDialog_CurrentPath)).getText().toString());

        // The long press is handled: it does not also open the bookmark.
        assertTrue(marks.getOnItemLongClickListener().onItemLongClick(marks, null, 0, 0));
        // Confirms deleting the bookmark, after which the empty-list text shows again.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, marks.getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, none.getVisibility());

        // The help button opens a dialog titled for folder bookmarks.
        screen.findViewById(R.id.FileDialog_Bookmark_Help_Button).performClick();
        assertEquals("Folder bookmarks", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void opensAZipWithNamesInTheChosenEncoding() throws IOException {
        // An empty encoding counts as none chosen, so the screen asks at start.
        setOption("TextEncoding", "");
        File dir = new File(root, "Korean");
        dir.mkdirs();
        // The entry names are written in EUC-KR, so they read correctly only in that encoding.
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(
                new FileOutputStream(new File(dir, "kr.zip")), java.nio.charset.Charset.forName("EUC-KR"))) {
            for (String name : new String[]{"표지.jpg", "본문.jpg"}) {
                out.putNextEntry(new java.util.zip.ZipEntry(name));
                out.write(TestArchives.content(name));
            }
        }
        // With no encoding chosen yet, the screen asks for one.
        FileSelectController screen = start();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the second item, which the viewer's CharSet below shows to be EUC-KR, then
        // confirms; confirming also deletes the cache, as the toast says.
        ask.getListView().performItemClick(null, 1, 1);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("The cache was deleted.", ShadowToast.getTextOfLatestToast());

        screen.controller.enterDirectory(dir.getAbsolutePath());
        click(screen, "kr.zip");
        Intent viewer = nextViewer(screen);
        assertEquals("EUC-KR", viewer.getStringExtra("CharSet"));
        // The viewer's list is sorted, while the contents list below keeps archive order.
        assertEquals(Arrays.asList("본문.jpg", "표지.jpg"), viewer.getStringArrayListExtra("ImageList"));

        // Confirming the dialog without a new choice keeps the encoding.
        click(screen, "..");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.FileDialog_Menu_Encoding));
        // Confirms with no item clicked.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("EUC-KR", screen.controller.textEncoding);

        // Its contents list in EUC-KR; in UTF-8 the names can't be read, which is no crash.
        screen.controller.enterDirectory(dir.getAbsolutePath());
        entry(screen, "kr.zip", "View contents");
        assertEquals(Arrays.asList("표지.jpg", "본문.jpg"),
                items(((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ZipContentView_ListView)));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.FileDialog_Menu_Encoding));
        // Switches to the first item and lists the contents again; the test passes as long as this
        // throws nothing.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        screen.controller.enterDirectory(dir.getAbsolutePath());
        entry(screen, "kr.zip", "View contents");
    }

    @Test
    public void deletesTheCacheAndReloadsWithTheSortOption() throws IOException {
        File cache = new File(root, "DrameZa/Cache/book.zip.cache");
        // A cache file is made so the delete option has something to remove.
        touch(cache);
        FileSelectController screen = start();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.FileDialog_Menu_DeleteCache));
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(cache.exists());

        File dir = new File(root, "Reload");
        dir.mkdirs();
        screen.controller.enterDirectory(dir.getAbsolutePath());
        // The archive is created after the folder was entered, so it is not listed yet.
        TestArchives.make(dir, "zip", TestArchives.BOOK);
        // The storage option leaves the folder for the storage list.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.FileDialog_Menu_Storage));
        assertEquals("Select storage", screen.getTitle().toString());
        screen.controller.enterDirectory(dir.getAbsolutePath());
        // Set straight in the database while the screen runs; the reload is expected to pick it up
        // along with the new archive.
        setOption("IsSort", "1");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.FileDialog_Menu_Reload));
        click(screen, "book.zip");
        // With IsSort at 1 the viewer is given NoSort 1.
        assertEquals(1, nextViewer(screen).getIntExtra("NoSort", 0));
    }

    @Test
    public void saysWhenThereIsTooLittleFreeSpace() throws IOException {
        File dir = new File(root, "Huge");
        dir.mkdirs();
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(new File(dir, "huge.zip"), "rw")) {
            // The length is set to 1 GiB beyond the folder's free space without writing any data.
            file.setLength(dir.getFreeSpace() + (1L << 30));
        }
        FileSelectController screen = start();
        screen.controller.enterDirectory(dir.getAbsolutePath());
        click(screen, "huge.zip");
        // The screen reports the shortage instead of starting the viewer.
        assertEquals("Not enough space", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Waits, as the main screen does, for the upgrade thread a fresh database starts. */
    static class Upgrade implements UpgradeListener {
        /**
         * Counted down once, when the upgrade ends.
         */
        private final CountDownLatch end = new CountDownLatch(1);
        /**
         * Set if the initializer asks for an upgrade; if it never does, await returns at once.
         */
        private boolean requested;

        public void onUpgradeRequested() {
            requested = true;
        }

        public void onUpgradeStart() {
        }

        public void onUpgradeEnd() {
            end.countDown();
        }

        void await() {
            try {
                // Passes if no upgrade was requested or it ended within 10 seconds, and fails on
                // timeout.
                assertTrue(!requested || end.await(10, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private FileSelectController start() {
        // setup takes the activity through create, start and resume; idling then runs what those
        // posted.
        FileSelectController screen = Robolectric.buildActivity(FileSelectController.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void touch(File file) throws IOException {
        file.getParentFile().mkdirs();
        // Creates an empty file with its folders, emptying any file already there.
        new FileOutputStream(file).close();
    }

    private static void setOption(String name, String value) {
        SQLiteDatabase db = DatabaseFactory.openAppDatabase();
        // An update only: the option row must already exist, or nothing changes; a null value is
        // bound as SQL NULL.
        db.execSQL("update FileDialogOption set OptionValue=? where OptionName=?", new Object[]{value, name});
        db.close();
    }

    private static List<String> recentPaths() {
        SQLiteDatabase db = DatabaseFactory.openAppDatabase();
        // Reads every stored recent path.
        Cursor c = db.rawQuery("select FILEPATH from RECENT_FILE_LIST", null);
        List<String> paths = new ArrayList<>();
        while (c.moveToNext())
            paths.add(c.getString(0));
        c.close();
        db.close();
        return paths;
    }

    private static List<String> names(FileSelectController screen) {
        ListView list = (ListView) screen.findViewById(R.id.FileDialog_ListView);
        List<String> names = new ArrayList<>();
        // The adapter items are the row names as strings, ".." included.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add((String) list.getAdapter().getItem(i));
        return names;
    }

    private static int position(FileSelectController screen, String name) {
        int position = names(screen).indexOf(name);
        // Fails with the current list in the message when the name is missing.
        assertTrue(name + " in " + names(screen), position >= 0);
        return position;
    }

    private static void click(FileSelectController screen, String name) {
        int position = position(screen, name);
        ((ListView) screen.findViewById(R.id.FileDialog_ListView)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the entry's row; its context menu. */
    private static ListView menu(FileSelectController screen, String name) {
        ListView list = (ListView) screen.findViewById(R.id.FileDialog_ListView);
        // Runs 50 ms of looper time so the list lays out its rows before one is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // Child views exist only for visible rows, so the index is taken relative to the first
        // visible position; performLongClick returns true only when the long press is handled.
        assertTrue(list.getChildAt(position(screen, name) - list.getFirstVisiblePosition()).performLongClick());
        // The context menu is the latest dialog, and its list holds the action names.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Picks an action from the entry's context menu. */
    private static void entry(FileSelectController screen, String name, String action) {
        ListView menu = menu(screen, name);
        // Actions are picked by their text, so their order in the menu does not matter.
        int i = items(menu).indexOf(action);
        assertTrue(action + " not offered for " + name, i >= 0);
        menu.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items(android.view.View list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < ((ListView) list).getAdapter().getCount(); i++)
            items.add(((ListView) list).getAdapter().getItem(i).toString());
        return items;
    }


    /** Presses a button of the dialog on top; its listener runs from the main looper. */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewHolder row(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's view carries its ViewHolder as its tag.
            ViewHolder holder = (ViewHolder) list.getChildAt(i).getTag();
            // Only rows currently laid out are searched, so null means the row is not on screen
            // yet.
            if (holder.nameText.getText().toString().equals(name))
                return holder;
        }
        return null;
    }

    private static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static String message(AlertDialog dialog) {
        // A missing or hidden dialog counts as no message, so waitFor keeps polling.
        if (dialog == null || !dialog.isShowing())
            return null;
        CharSequence message = shadowOf(dialog).getMessage();
        return message == null ? null : message.toString();
    }

    private static Intent nextViewer(FileSelectController screen) {
        // A one-element array lets the lambda hand the intent out.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The loader thread posts its dialog's dismiss before it starts the viewer: run it.
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity must be the image viewer.
        assertEquals(ImageViewActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Runs the main looper until the condition holds, while the screen's threads work. */
    private static void waitFor(Callable<Boolean> condition) {
        // Ten-second deadline on the wall clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                // AssertionError is no Exception, so a timeout passes through the catch below
                // unchanged.
                assertTrue("timed out", System.currentTimeMillis() < end);
                // Sleeps in real time so background threads progress, then advances looper time by
                // the same 20 ms.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            }
        } catch (Exception e) {
            // An exception thrown by the condition, or an interrupted sleep, becomes an assertion
            // failure.
            throw new AssertionError(e);
        }
    }
}
