/*
 * Each test launches MainWindow under Robolectric on fresh external storage and checks one
 * launcher job: database creation and upgrade, crash and day logs, the recent list, the tutorial
 * dialogs, or the review link. launch() signs the package, forces both networks offline, waits for
 * the "DatabaseUpdator" thread and idles the main looper, so the tests can read tables right after
 * it. addRecent records files through the same DAOs the app uses. rows(), shownRows() and touch()
 * then read the database or drive the recent list.
 */
package com.DrameZa.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.DrameZa.Activitys.FileSelect.FileSelectController;
import com.DrameZa.Activitys.FileSelect.FileBrowser;
import com.DrameZa.Activitys.Image.utils.positionstore.PositionStore;
import com.DrameZa.AppConfig;
import com.DrameZa.UI.main.recent.RecentFileDao;
import com.DrameZa.tutorial.SampleDownloader;
import com.DrameZaPlus.R;

import app.logging.LogFileWriter;
import app.storage.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The launcher's jobs, each from a first launch on the test's own external storage. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

    // ---- first launch: database ----

    @Test
    public void firstLaunchCreatesTablesWithDefaultsAndUpgradesToVersion3() {
        launch();
        assertEquals(Environment.getExternalStorageDirectory() + "/DrameZa/data.db", AppConfig.databasePath);
        // rows() prints two-column rows as "name=value", so these three file-dialog options exist
        // with empty values.
        assertEquals("[CurrentFolder=, IsSort=0, TextEncoding=]", rows("SELECT * FROM FileDialogOption"));
        assertEquals("[Tutorial=true, DatabaseVersion=3]", rows("SELECT * FROM Global"));
        assertEquals("[ImageFit=SeeAll, ViewState=Portrait, ViewMovement=true, DisplayAlwaysOn=false, ScreenFit=swype]",
                rows("SELECT * FROM ImageOption"));
        // The Notification table holds a single row whose two columns are both 0.
        assertEquals("[0=0]", rows("SELECT * FROM Notification"));
        assertEquals("[]", rows("SELECT Filename, ArchiveSize FROM ImageBookmark"));
        assertEquals("[]", rows("SELECT FILENAME, READ_DATE FROM RECENT_FILE_LIST"));
        assertEquals("[]", rows("SELECT NAME, PATH FROM FolderBookmark"));
        // No Logs folder exists, so the launch wrote no log file.
        assertFalse(new File(AppConfig.getBasePath(), "Logs").exists());
    }

    /** An ImageOption insert that fails is caught; the upgrade still ends and makes the bookmark table. */
    @Test
    public void upgradeErrorInOptionsStepIsCaughtAndUpgradeEnds() {
        // The database is prepared by hand before launch, so the app opens an existing file
        // instead of creating one.
        new File(AppConfig.getBasePath()).mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(AppConfig.getBasePath() + "data.db", null);
        db.execSQL("CREATE TABLE ImageOption (OptionName VARCHAR(512), OptionValue VARCHAR(512))");
        // The trigger aborts any insert whose OptionName is 'ImageFit', which makes the options
        // step fail partway.
        db.execSQL("CREATE TRIGGER refuse BEFORE INSERT ON ImageOption WHEN NEW.OptionName = 'ImageFit' "
                + "BEGIN SELECT RAISE(ABORT, 'refused'); END");
        db.close();

        launch();
        // Only ScreenFit remains, so the refused ImageFit insert also leaves out the other default
        // options. The bookmark table is still created afterward.
        assertEquals("[ScreenFit=swype]", rows("SELECT * FROM ImageOption"));
        assertEquals("[]", rows("SELECT NAME, PATH FROM FolderBookmark"));
        assertFalse(new File(AppConfig.getBasePath(), "Logs").exists());
    }

    /** A database from before ArchiveSize and the version row gains both, then is upgraded. */
    @Test
    public void olderDatabaseGainsArchiveSizeAndVersionRow() {
        new File(AppConfig.getBasePath()).mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(AppConfig.getBasePath() + "data.db", null);
        // The old schema has no ArchiveSize column, and Global has no DatabaseVersion row.
        db.execSQL("CREATE TABLE ImageBookmark (Filename VARCHAR(512), RecentFilePosition INT, ImageListSize INT)");
        db.execSQL("CREATE TABLE Global (OptionName VARCHAR(512), OptionValue VARCHAR(512))");
        db.execSQL("INSERT INTO Global VALUES ('Tutorial', 'false')");
        db.close();

        launch();
        // The existing Tutorial=false is kept and the version row is added after it.
        assertEquals("[Tutorial=false, DatabaseVersion=3]", rows("SELECT * FROM Global"));
        assertEquals("[]", rows("SELECT Filename, ArchiveSize FROM ImageBookmark"));
    }

    /** A legacy data file that can't be opened (here a folder) ends the upgrade without a crash; the options keep their defaults. */
    @Test
    public void unreadableLegacyFileEndsTheUpgradeWithoutCrash() throws Exception {
        // mkdirs turns data.db into a directory, so it cannot be opened as a database.
        File legacy = new File(Environment.getExternalStorageDirectory(), "DrameZaForTablet/data.db");
        legacy.mkdirs();

        launch();
        assertFalse(new File(AppConfig.getBasePath(), "Logs").exists());
        // The defaults appear here in a different row order than on a plain first launch, with
        // ViewState ahead of ImageFit.
        assertEquals("[ViewState=Portrait, ImageFit=SeeAll, ViewMovement=true, DisplayAlwaysOn=false, ScreenFit=swype]",
                rows("SELECT * FROM ImageOption"));
    }

    // ---- crash log ----

    @Test
    public void uncaughtExceptionIsWrittenToTheDaysCrashLog() throws Exception {
        // The launch comes first. Only with it does a worker thread's uncaught exception end up in
        // a log file below.
        launch();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("crash on a worker thread");
            }
        });
        thread.start();
        // join guarantees the thread has died, and its exception has been handled, before the
        // folder is listed.
        thread.join();
        File[] logs = new File(AppConfig.getBasePath(), "Logs").listFiles();
        assertEquals(1, logs.length);
        // One file, named after the day as yyyy-MM-dd. The name is the failure message so a
        // mismatch shows it.
        assertTrue(logs[0].getName(), logs[0].getName().matches("UncaughtException_\\d{4}-\\d{2}-\\d{2}\\.txt"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log, log.startsWith("java.lang.IllegalStateException: crash on a worker thread"));
    }

    /** Each entry logged on one day stays in that day's file. */
    @Test
    public void logEntriesOfOneDayAreKept() throws Exception {
        File dir = new File(StorageUtils.externalRoot + StorageUtils.appFolder + "Logs");
        dir.mkdirs();
        // Old logs are removed so that listFiles()[0] is the file written by the two calls below.
        for (File old : dir.listFiles())
            old.delete();
        new LogFileWriter().writeLog("first");
        new LogFileWriter().writeLog("second");
        // Both entries land in one file, joined by a newline, with no trailing newline.
        assertEquals("first\nsecond", new String(Files.readAllBytes(dir.listFiles()[0].toPath()), "UTF-8"));
    }

    // ---- recent list ----

    @Test
    public void recentListShowsEachRowWithReadPercentOrTheEmptyText() throws Exception {
        ActivityController<MainWindow> screen = launch();
        TextView empty = screen.get().findViewById(R.id.Main_No_RecentFile_TextView);
        // With no recent rows, the empty text is shown.
        assertEquals(View.VISIBLE, empty.getVisibility());

        // With 10 pages and 0-based position 4, the row reads (4+1)/10 = 50.0%. For b.zip, 3 pages
        // at position 2 give (2+1)/3 = 100.0%.
        addRecent("a.zip", 10, 4);
        addRecent("b.zip", 3, 2);
        // The screen reloads its list only when it comes back through the lifecycle.
        comeBack(screen);
        assertEquals(View.INVISIBLE, empty.getVisibility());
        // The newest entry comes first, so b.zip, saved last, leads.
        assertEquals("[b.zip 100.0%, a.zip 50.0%]", shownRows(screen.get()).toString());
    }

    /** Scrolling rebinds recycled rows: an unread file's row must not keep another file's percent. */
    @Test
    public void unreadRowScrolledIntoARecycledRowShowsNoPercent() throws Exception {
        ActivityController<MainWindow> screen = launch();
        File unread = new File(Environment.getExternalStorageDirectory(), "Comics/unread.zip");
        unread.getParentFile().mkdirs();
        unread.createNewFile();
        // Saved with no PositionStore entry, this file has no read position. Because it is saved
        // before the 30 others, it sorts last.
        new RecentFileDao().saveRecent(unread.getPath());
        // A 2 ms pause keeps the next rows' save times apart from this one's.
        Thread.sleep(2);
        for (int i = 0; i < 30; i++)
            addRecent("read" + i + ".zip", 10, 4);
        comeBack(screen);

        RecyclerView list = screen.get().findViewById(R.id.Main_RecentListView);
        // The large scroll reaches the end of the list, where rows are bound into recycled views.
        list.scrollBy(0, 100000);
        idle();
        List<String> shown = shownRows(screen.get());
        // The text after the space is empty: no percent is shown for the unread file.
        assertEquals("unread.zip ", shown.get(shown.size() - 1));
    }

    @Test
    public void tapOnRowShowsItsInfoAndYesOpensItThroughFileSelect() throws Exception {
        ActivityController<MainWindow> screen = launch();
        String path = addRecent("a.zip", 10, 4);
        comeBack(screen);

        // Row 0 is the only entry. A short tap opens the info dialog.
        touch(screen.get(), 0, false);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(info).getMessage().toString();
        assertTrue(message, message.startsWith("File name: a.zip\n\nPath: " + path + "\n\nLast read: "));
        // The stored position 4 is shown 1-based, as 5 of 10.
        assertTrue(message, message.endsWith("\n\nRead position (5 / 10)"));

        press(info, DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(FileSelectController.class.getName(), started.getComponent().getClassName());
        // The path travels to the file-select screen through FileBrowser's static field. It is
        // cleared afterward so the value does not carry over.
        assertEquals(path, FileBrowser.getPendingFilePath());
        FileBrowser.setPendingFilePath(null);

        // The viewer's exit comes back through the file-select screen and closes the app.
        shadowOf(screen.get()).receiveResult(started, android.app.Activity.RESULT_OK, new Intent().putExtra("exit", true));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void longPressAsksOnceAndDeletesTheRow() throws Exception {
        ActivityController<MainWindow> screen = launch();
        addRecent("a.zip", 10, 4);
        addRecent("b.zip", 10, 1);
        // Coming back twice before the long press checks that the press still opens just one
        // dialog.
        comeBack(screen);
        comeBack(screen);

        int dialogs = ShadowDialog.getShownDialogs().size();
        // Row 1 is a.zip, because the newer b.zip sits at row 0.
        touch(screen.get(), 1, true);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("a.zip will be removed from the recent list.", shadowOf(confirm).getMessage().toString());

        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // b.zip, with 10 pages at position 1, shows (1+1)/10 = 20.0%.
        assertEquals("[b.zip 20.0%]", shownRows(screen.get()).toString());
        assertEquals("[b.zip]", rows("SELECT FILENAME FROM RECENT_FILE_LIST"));
    }

    @Test
    public void clearAllEmptiesTheList() throws Exception {
        ActivityController<MainWindow> screen = launch();
        addRecent("a.zip", 10, 4);
        addRecent("b.zip", 10, 1);
        comeBack(screen);

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(screen.get()).clickMenuItem(R.id.Main_Menu_ClearRecentList));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[]", shownRows(screen.get()).toString());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.Main_No_RecentFile_TextView).getVisibility());
        assertEquals("[]", rows("SELECT FILENAME FROM RECENT_FILE_LIST"));
    }

    // ---- tutorial ----

    @Test
    public void tutorialPromptCopiesTheSampleThenShowsTheSteps() throws Exception {
        // The sample is deleted so that accepting the prompt has to copy it again. The prompt
        // appears because Tutorial starts true.
        new File(SampleDownloader.sampleZipPath).delete();
        ActivityController<MainWindow> screen = launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tutorial", shadowOf(prompt).getTitle().toString());

        press(prompt, DialogInterface.BUTTON_POSITIVE);
        // The copy runs in the background. The loop polls for up to 100 × 20 ms until a "Step"
        // dialog is on top.
        for (int i = 0; i < 100 && !shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("Step"); i++) {
            Thread.sleep(20);
            idle();
        }
        AlertDialog step = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Step 1: open the sample", shadowOf(step).getTitle().toString());
        // The copy must be the same size as the bundled raw resource.
        assertEquals(new File("src/main/res/raw/sample_images.zip").length(), new File(SampleDownloader.sampleZipPath).length());

        press(step, DialogInterface.BUTTON_NEGATIVE);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("End the tutorial?", shadowOf(exit).getTitle().toString());
        press(exit, DialogInterface.BUTTON_POSITIVE);

        // A copy that can't be written (no Download folder can be made) still ends the progress dialog.
        File download = new File(SampleDownloader.sampleZipPath).getParentFile();
        // The sample is deleted first, because the folder can be removed only once it is empty. A
        // plain file then takes its place, so the folder cannot be recreated.
        new File(SampleDownloader.sampleZipPath).delete();
        download.delete();
        download.createNewFile();
        assertTrue(shadowOf(screen.get()).clickMenuItem(R.id.Main_Menu_Tutorial));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Dialog progress = null;
        // The last ProgressDialog among the shown dialogs is the one opened by this second
        // attempt.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            progress = shown instanceof ProgressDialog ? shown : progress;
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        // The progress dialog must close even though the copy failed.
        assertFalse(progress.isShowing());
        // The remaining dialogs are dismissed with the same answers as the first run.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void doNotShowAgainSticksOverTheNextLaunchAndMenuStillOffersIt() {
        ActivityController<MainWindow> screen = launch();
        // Declining the prompt leads to the question about hiding it at later starts.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Don't show the tutorial at start again?", shadowOf(ask).getTitle().toString());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        screen.pause().stop().destroy();

        // The dialog record is reset, so a null latest dialog proves the second launch showed no
        // prompt.
        ShadowDialog.reset();
        ActivityController<MainWindow> next = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // Declining permanently is stored as Tutorial=false.
        assertEquals("[Tutorial=false, DatabaseVersion=3]", rows("SELECT * FROM Global"));

        assertTrue(shadowOf(next.get()).clickMenuItem(R.id.Main_Menu_Tutorial));
        assertEquals("Tutorial", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // ---- review ----

    @Test
    public void reviewDialogOpensTheStorePage() {
        ActivityController<MainWindow> screen = launch();
        assertTrue(shadowOf(screen.get()).clickMenuItem(R.id.Main_Menu_WriteReview));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The review button opens the store page by this app's package id.
        assertEquals("market://details?id=com.DrameZaPlus", started.getDataString());

        // With no store app to open the page, the tap leaves the screen as it was.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(screen.get()).clickMenuItem(R.id.Main_Menu_WriteReview));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(screen.get().isFinishing());
    }

    // ---- helpers ----

    /** Starts the launcher, offline (no update check or notice), and lets its database upgrade finish. */
    private static ActivityController<MainWindow> launch() {
        try {
            // The app expects a signed package, and Robolectric's package has no signature.
            MainWindowStart.installDebugSigned();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked disconnected, which keeps the launcher offline.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainWindow> screen = Robolectric.buildActivity(MainWindow.class, intent).setup();
        // The database upgrade runs on a thread named "DatabaseUpdator". The join waits up to 10 s
        // for it, so tests can read final tables.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("DatabaseUpdator")) {
                try {
                    t.join(10000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Idling runs whatever the upgrade posted back to the main looper, such as the tutorial
        // prompt.
        idle();
        return screen;
    }

    private static void press(AlertDialog dialog, int button) {
        // Each press idles afterward, so the next dialog or list change is visible to the caller.
        dialog.getButton(button).performClick();
        idle();
    }

    private static void comeBack(ActivityController<MainWindow> screen) {
        // Runs pause through resume, the way a return from another screen does.
        screen.pause().stop().restart().start().resume();
        idle();
    }

    private static void idle() {
        // Runs every task already queued on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A file in external storage, recorded as the file-select screen and viewer record it. */
    private static String addRecent(String name, int pages, int position) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Comics/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is filled with `pages` zero bytes just so it exists on storage.
            out.write(new byte[pages]);
        }
        // The recent row and the read position are stored separately, in the same way the
        // file-select screen and the viewer store them.
        new RecentFileDao().saveRecent(file.getPath());
        new PositionStore(name).savePosition(pages, position, file.getPath());
        // A 2 ms pause gives every added file a distinct save time, so the newest-first order is
        // fixed.
        Thread.sleep(2);
        return file.getAbsolutePath();
    }

    private static void touch(MainWindow activity, int row, boolean longPress) {
        RecyclerView list = activity.findViewById(R.id.Main_RecentListView);
        // getChildAt counts attached views, so row means the nth row on screen, not the nth
        // adapter item.
        View item = list.getChildAt(row);
        // The touch lands 10 px inside the row's top-left corner.
        float x = item.getLeft() + 10, y = item.getTop() + 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress)
            shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static List<String> shownRows(MainWindow activity) {
        RecyclerView list = activity.findViewById(R.id.Main_RecentListView);
        List<String> shown = new ArrayList<String>();
        // Only rows currently attached to the list are read, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            shown.add(((TextView) item.findViewById(R.id.Main_RecentList_Item_FileName)).getText() + " "
                    + ((TextView) item.findViewById(R.id.Main_RecentList_Item_ReadedCount)).getText());
        }
        return shown;
    }

    /** Each row as "a=b" from its first two columns, or its one column. */
    private static String rows(String query) {
        // The database is opened read-only on the app's path and closed in finally, even when the
        // query fails.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConfig.databasePath, null, SQLiteDatabase.OPEN_READONLY);
        List<String> rows = new ArrayList<String>();
        try (Cursor c = db.rawQuery(query, null)) {
            while (c.moveToNext())
                rows.add(c.getColumnCount() > 1 ? c.getString(0) + "=" + c.getString(1) : c.getString(0));
        } finally {
            db.close();
        }
        return rows.toString();
    }
}
