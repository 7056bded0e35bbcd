package com.DrameZa.UI;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import com.DrameZa.Activitys.FileSelect.FileSelectController;
import com.DrameZa.Activitys.Image.View.ImageViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: launches MainWindow under Robolectric as the launcher does, runs its main
 * looper for a moment, prints the texts on the screen and writes the screen to
 * &lt;build dir&gt;/screen.png. Not part of the default test run; start it with -Dtest=MainWindowStart,
 * and add -Dopen=FILE to open an archive (zip, rar, 7z) through the file-select screen in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainWindowStart {

    @Test
    public void start() throws Exception {
        installDebugSigned();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainWindow activity = Robolectric.buildActivity(MainWindow.class, launch).setup().get();
        run(20);
        capture(activity, "screen.png");

        // -Dopen=FILE: the file is put on the device's storage and opened as a recent file is:
        // through the file-select screen, which starts the viewer on it.
        String open = System.getProperty("open");
        if (open == null || open.isEmpty())
            return;
        File onDevice = new File(Environment.getExternalStorageDirectory(), "Download/" + new File(open).getName());
        onDevice.getParentFile().mkdirs();
        Files.copy(new File(open).toPath(), onDevice.toPath(), StandardCopyOption.REPLACE_EXISTING);
        activity.onFileOpen(onDevice.getAbsolutePath());
        Activity fileSelect = Robolectric.buildActivity(FileSelectController.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Intent viewer = null;
        for (int i = 0; i < 200 && viewer == null; i++) {
            run(1);
            viewer = shadowOf(fileSelect).getNextStartedActivity();
        }
        if (viewer == null) {
            capture(fileSelect, "screen-fileselect.png");
            return;
        }
        Activity view = Robolectric.buildActivity(ImageViewActivity.class, viewer).setup().get();
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++)
            run(1);
        capture(view, "screen-viewer.png");
    }

    /** Runs the main looper for n * 50 ms while background threads work. */
    private static void run(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Prints the texts on the activity's screen and any dialog on top, and writes it to a PNG. */
    private static void capture(Activity activity, String name) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("--- " + activity.getClass().getSimpleName() + ": screen texts ---");
        printTexts(screen);
        if (dialog != null && dialog.isShowing())
            printTexts(dialog.getWindow().getDecorView());

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.translate((screen.getWidth() - d.getWidth()) / 2f, (screen.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File png = new File(System.getProperty("buildDir", "target"), name);
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("--- screen written to " + png.getAbsolutePath() + " ---");
    }

    /**
     * The host's part of installing the app: a device holds it signed, here with a debug key
     * (Robolectric's package has no signature).
     */
    public static void installDebugSigned() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        try (InputStream cert = MainWindowStart.class.getResourceAsStream("android-debug.cer")) {
            info.signatures = new Signature[] { new Signature(cert.readAllBytes()) };
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
