package com.DrameZa.Activitys.Image;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.DrameZa.Activitys.Image.View.ImageViewActivity;
import com.DrameZa.AppConfig;
import com.DrameZa.database.DatabaseInitializer;
import com.DrameZa.database.UpgradeListener;
import com.DrameZaPlus.R;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Books on external storage, the app database, and the viewer started as the file-select screen starts it. */
public final class Viewer {
    /** Pages in the order the file-select screen lists them: two folders. */
    public static final String[] PAGES = {"a/1.png", "a/2.png", "b/1.png", "b/2.png"};

    private Viewer() {
    }

    /** The database as the main screen leaves it on first start (tables, then the upgrade). */
    public static void database() throws Exception {
        // Paths read when a class loads point at the first test's storage: point them at this one's
        app.storage.StorageUtils.externalRoot = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        AppConfig.databasePath = AppConfig.getBasePath() + "data.db";
        new File(AppConfig.getBasePath()).mkdirs();
        CountDownLatch done = new CountDownLatch(1);
        new DatabaseInitializer(AppConfig.databasePath, new UpgradeListener() {
            public void onUpgradeRequested() {
            }

            public void onUpgradeStart() {
            }

            public void onUpgradeEnd() {
                done.countDown();
            }
        }, null).initialize();
        done.await(10, TimeUnit.SECONDS);
    }

    static byte[] png(int i) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300 + 10 * i, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A book of PAGES as "zip", "7z" or a folder ("folder"), under external storage. */
    public static File book(String format) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "books");
        dir.mkdirs();
        File file = new File(dir, format.equals("folder") ? "book" : "book." + format);
        if (format.equals("zip")) {
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
                for (int i = 0; i < PAGES.length; i++) {
                    out.putNextEntry(new ZipEntry(PAGES[i]));
                    out.write(png(i));
                    out.closeEntry();
                }
            }
        } else if (format.equals("7z")) {
            try (SevenZOutputFile out = new SevenZOutputFile(file)) {
                for (int i = 0; i < PAGES.length; i++) {
                    SevenZArchiveEntry entry = new SevenZArchiveEntry();
                    entry.setName(PAGES[i]);
                    out.putArchiveEntry(entry);
                    out.write(png(i));
                    out.closeArchiveEntry();
                }
            }
        } else {
            for (int i = 0; i < PAGES.length; i++) {
                File page = new File(file, PAGES[i]);
                page.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(page)) {
                    out.write(png(i));
                }
            }
        }
        return file;
    }

    /** The extras FileBrowser sends for an archive, or for a folder (paths of its images). */
    public static Intent intent(File book) {
        Intent intent = new Intent();
        ArrayList<String> list = new ArrayList<>();
        for (String page : PAGES) {
            list.add(book.isDirectory() ? new File(book, page).getAbsolutePath() : page);
        }
        if (book.isDirectory()) {
            intent.putExtra("Folder Mode", true);
        }
        intent.putExtra("filePath", book.getAbsolutePath());
        intent.putExtra("ImageList", list);
        intent.putExtra("NoSort", 0);
        intent.putExtra("DisplayWidth", 320);
        intent.putExtra("DisplayHeight", 470);
        intent.putExtra("CharSet", "UTF-8");
        intent.putExtra("SelectedItemPosition", 0);
        return intent;
    }

    public static ActivityController<ImageViewActivity> start(Intent intent) {
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup();
    }

    /** Runs the main looper until cond holds; background page loads post their results there. */
    public static void until(BooleanSupplier cond) {
        until(cond, () -> "");
    }

    public static void until(BooleanSupplier cond, java.util.function.Supplier<String> got) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out " + got.get());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets one ImageOption row, as the options dialog stores it. */
    public static void option(String name, String value) {
        android.database.sqlite.SQLiteDatabase db = com.DrameZa.database.DatabaseFactory.openAppDatabase();
        db.execSQL("update ImageOption set OptionValue=? where OptionName=?", new Object[]{value, name});
        db.close();
    }

    /** A finger down at downX and up at upX on the page; the viewer ignores taps 200 ms apart. */
    public static void touch(ImageViewActivity activity, float downX, float upX) {
        android.view.View port = activity.findViewById(R.id.ImageView_ImageViewPort);
        long t = android.os.SystemClock.uptimeMillis();
        port.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, downX, 200, 0));
        port.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, upX, 200, 0));
        port.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, upX, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(220);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Delivers a broadcast to the viewer's receivers with the activity as context, as Android does. */
    public static void broadcast(ImageViewActivity activity, Intent intent) {
        for (org.robolectric.shadows.ShadowApplication.Wrapper w
                : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(intent.getAction())) {
                w.broadcastReceiver.onReceive(activity, intent);
            }
        }
    }

    public static String title(ImageViewActivity activity) {
        return ((TextView) activity.findViewById(R.id.ImageView_Title)).getText().toString();
    }

    /** Waits for the title of page (1-based) of PAGES. */
    public static void page(ImageViewActivity activity, String bookName, int page) {
        String want = bookName + "/" + PAGES[page - 1] + "  ( " + page + "/" + PAGES.length + " )";
        until(() -> title(activity).equals(want), () -> title(activity));
    }

}
