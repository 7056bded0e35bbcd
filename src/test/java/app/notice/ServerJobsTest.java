/*
 * In each test, reply files are written into a temporary folder, MainWindow is started through
 * start(), and the main looper is pumped with await or settle before the dialogs and toasts are
 * checked. The server is started before every test and stopped after it. await returns as soon as
 * its condition holds. settle always waits its full time, which the checks for nothing happening
 * rely on. Dialogs are found through ShadowDialog's shown list, so a test that starts MainWindow
 * twice sees the dialogs from both starts.
 */
package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.DrameZa.AppConfig;
import com.DrameZa.UI.MainWindow;
import com.DrameZaPlus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.eldatra.UrlRequest;

import server.StandInServer;

/**
 * The update check and the server notice as MainWindow starts them, against the stand-in server
 * on the port the app's URLs name. A file left unwritten answers 404.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest
{
	/**
	 * The tests expect the text between the two escaped markers with each paragraph as a line
	 * ending in "\n", and "num : 3" stored as notice version 3.
	 */
	private static final String NOTICE = "<html><body><p>header</p>&lt;본문시작&gt;<p>First line</p><p>Second line</p>"
			+ "num : 3&lt;본문끝&gt;<p>footer</p></body></html>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File versionFile;
	private File noticeFile;
	private StandInServer server;

	@Before
	public void startServer() throws IOException
	{
		Context context = RuntimeEnvironment.getApplication();
		// The port is taken from the app's own URL resource, so the server listens where the app
		// connects.
		int port = Uri.parse(context.getString(R.string.App_Version_Check_Url)).getPort();
		versionFile = new File(folder.getRoot(), "version.txt");
		noticeFile = new File(folder.getRoot(), "notice.html");
		server = new StandInServer(port, versionFile, noticeFile);
		server.start();
	}

	@After
	public void stopServer()
	{
		server.stop();
	}

	@Test
	public void forcedUpdateShowsTheStoreDialog() throws IOException
	{
		write(versionFile, "version : 9.9.9\r\nUpdate : true");
		MainWindow window = start();

		// The dialog is recognised by its write-review title. No toast may appear alongside it.
		assertTrue(await(() -> reviewDialog(window) != null));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void optionalUpdateIsToldInAToast() throws IOException
	{
		write(versionFile, "version : 1.0.1\r\nUpdate : false");
		MainWindow window = start();

		assertTrue(await(() -> window.getString(R.string.Main_Update_Available).equals(ShadowToast.getTextOfLatestToast())));
		assertNull(reviewDialog(window));
	}

	@Test
	public void replyWithoutUpdateLineIsAnOptionalUpdate() throws IOException
	{
		// With no Update line, the reply is handled the same way as Update : false.
		write(versionFile, "version : 2.0.0");
		MainWindow window = start();

		assertTrue(await(() -> window.getString(R.string.Main_Update_Available).equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void replyWithoutVersionIsSkippedAndOneEndingInCrlfIsRead() throws IOException
	{
		// A reply with no version line gives no toast after settle and creates no Logs folder
		// under the base path.
		write(versionFile, "<html><body>Service unavailable</body></html>");
		start();
		settle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(new File(AppConfig.getBasePath(), "Logs").exists());

		// The second start in the same test checks that a trailing CRLF doesn't stop the version
		// being read.
		write(versionFile, "version : 2.0.0\r\n");
		MainWindow window = start();
		assertTrue(await(() -> window.getString(R.string.Main_Update_Available).equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void longReplyIsDeliveredWhole() throws Exception
	{
		// 33 characters of header lines plus 60 copies of a 31-character phrase give a
		// 1,893-character reply.
		String reply = "version : 2.0.0\r\nUpdate : false\r\n" + "What's new: faster page turns. ".repeat(60);
		write(versionFile, reply);
		CompletableFuture<String> received = new CompletableFuture<String>();
		// The request is made directly, without MainWindow. Its callback completes the future, and
		// the test waits up to 10 s and compares the whole body.
		new UrlRequest(RuntimeEnvironment.getApplication().getString(R.string.App_Version_Check_Url), received::complete).start();
		assertEquals(reply, received.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void sameVersionSaysNothing() throws IOException
	{
		// A reply of 1.0.0 with Update : true produces neither the dialog nor the toast.
		write(versionFile, "version : 1.0.0\r\nUpdate : true");
		MainWindow window = start();

		settle();
		assertNull(reviewDialog(window));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noticeIsShownAndDontShowAgainIsKept() throws IOException
	{
		write(noticeFile, NOTICE);
		start();

		assertTrue(await(() -> noticeDialogs() == 1));
		Dialog dialog = lastNoticeDialog();
		assertEquals("First line\nSecond line\n",
				((TextView) dialog.findViewById(R.id.Notification_TextView_Message)).getText().toString());
		((CheckBox) dialog.findViewById(R.id.Notification_CheckBox_DonotShowAgain)).setChecked(true);
		dialog.findViewById(R.id.Notification_Button_Close).performClick();
		assertFalse(dialog.isShowing());

		// The database is read directly: version 3 comes from "num : 3", and IsShow is 1 after the
		// box was ticked and the dialog closed.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConfig.databasePath, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT NotificationVersion, IsShow FROM Notification", null);
		assertTrue(c.moveToFirst());
		assertEquals(3, c.getInt(0));
		assertEquals(1, c.getInt(1));
		c.close();
		db.close();

		// The next start fetches the same notice and keeps it hidden.
		start();
		settle();
		// The count covers both starts, so still 1 means the second start showed no notice dialog.
		assertEquals(1, noticeDialogs());
	}

	@Test
	public void menuShowsTheNoticeAgain() throws IOException
	{
		write(noticeFile, NOTICE);
		MainWindow window = start();
		assertTrue(await(() -> noticeDialogs() == 1));
		Dialog dialog = lastNoticeDialog();
		((CheckBox) dialog.findViewById(R.id.Notification_CheckBox_DonotShowAgain)).setChecked(true);
		dialog.findViewById(R.id.Notification_Button_Close).performClick();

		// clickMenuItem reports whether the menu item was handled. idle then runs whatever the
		// handler posted.
		assertTrue(shadowOf(window).clickMenuItem(R.id.Main_Menu_ShowNotice));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, noticeDialogs());
		Dialog again = lastNoticeDialog();
		assertTrue(again.isShowing());
		// The reopened notice shows the stored choice with its box already ticked.
		assertTrue(((CheckBox) again.findViewById(R.id.Notification_CheckBox_DonotShowAgain)).isChecked());
	}

	@Test
	public void withoutNetworkBothChecksSayNothing() throws IOException
	{
		write(versionFile, "version : 9.9.9\r\nUpdate : true");
		write(noticeFile, NOTICE);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi and mobile are both reported disconnected, so neither reply reaches the screen
		// even though both files are written.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
		{
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		MainWindow window = start();

		settle();
		assertNull(reviewDialog(window));
		assertEquals(0, noticeDialogs());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** Starts the launcher as installed (debug-signed) and lets its database upgrade finish. */
	private static MainWindow start() throws IOException
	{
		Context app = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// The package's signatures are set to a certificate from test resources before the
		// activity is built.
		try (InputStream cert = ServerJobsTest.class.getResourceAsStream("/com/DrameZa/UI/android-debug.cer"))
		{
			info.signatures = new Signature[] {new Signature(cert.readAllBytes())};
		}
		MainWindow window = Robolectric.buildActivity(MainWindow.class).setup().get();
		// Finds the thread named DatabaseUpdator and waits up to 10 s for it. If no such thread
		// exists, nothing is waited for.
		for (Thread t : Thread.getAllStackTraces().keySet())
		{
			if (t.getName().equals("DatabaseUpdator"))
			{
				try
				{
					t.join(10000);
				} catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
				}
			}
		}
		return window;
	}

	private static void write(File file, String text) throws IOException
	{
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Lets the background fetches finish and runs what they post to the main thread. */
	private static boolean await(BooleanSupplier done)
	{
		// At most 100 rounds of 50 ms, about 5 s. The condition is checked once more after the
		// loop, so a result posted in the last round still counts.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
		{
			idleFor(50);
		}
		return done.getAsBoolean();
	}

	private static void settle()
	{
		// A fixed 30 rounds of 50 ms, 1.5 s.
		for (int i = 0; i < 30; i++)
		{
			idleFor(50);
		}
	}

	private static void idleFor(long ms)
	{
		try
		{
			// The sleep gives background fetches time to run, and idle then runs what they posted
			// to the main looper.
			Thread.sleep(ms);
		} catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog reviewDialog(MainWindow window)
	{
		String title = window.getString(R.string.Main_Dialog_WriteReview_Title);
		for (Dialog d : ShadowDialog.getShownDialogs())
		{
			// Only AlertDialogs that are still showing and carry the write-review title count.
			if (d instanceof AlertDialog && d.isShowing() && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
			{
				return (AlertDialog) d;
			}
		}
		return null;
	}

	private static int noticeDialogs()
	{
		int n = 0;
		for (Dialog d : ShadowDialog.getShownDialogs())
		{
			// Every NoticeDialog in the shown list counts, including dismissed ones.
			if (d instanceof NoticeDialog)
			{
				n++;
			}
		}
		return n;
	}

	private static Dialog lastNoticeDialog()
	{
		Dialog last = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
		{
			if (d instanceof NoticeDialog)
			{
				// Returns the last NoticeDialog in the shown list, or null if there is none.
				last = d;
			}
		}
		return last;
	}
}
