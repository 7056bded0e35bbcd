/*
 * Decides whether a fetched notice should be shown by comparing its number with the version and
 * shown flag kept in a local SQLite table. startFetch runs NoticeFetchTask; its worker thread
 * gives the text to FetchListener, which stores noticeText and messages handler, and NoticeHandler
 * then calls processNotice on the handler's thread. When isVersionShown reports the number unseen,
 * processNotice opens a NoticeDialog carrying the stored version, which the dialog uses as the key
 * of its row update.
 */
package app.notice;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import app.res.StringResources;
import app.settings.SettingsKeys;
import app.storage.StorageUtils;

public class NoticeChecker {

    /**
     * Last text given by FetchListener; it is null until a fetch succeeds, and processNotice does
     * nothing while it is null.
     */
    String noticeText;
    String dbPath;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread creating this object,
     * so that thread must have one; processNotice and the dialog run there.
     */
    Handler handler = new NoticeHandler(this);

    private Context context;
    private String noticeUrl;
    private boolean showRequested;
    private boolean alreadyShown;

    private int storedVersion;

    private NoticeChecker() {
    }

    public NoticeChecker(Context context, String path, String url) {
        this.context = context;
        this.showRequested = false;
        this.dbPath = path;
        this.noticeUrl = url;
        alreadyShown = false;
    }

    void processNotice(String notice, String dbPath) {
        if (!isNetworkAvailable()) {
            showNetworkError();
            return;
        }

        if (notice != null && dbPath != null) {
            // Example: "Welcome#n num : 12" splits into "Welcome#n " and "12", giving "12"; text
            // without the marker stays whole and yields only its leading digits, usually none, so
            // no dialog appears. A digit run past int range makes parseInt throw.
            String[] noticeNumArray = notice.split("num : ");
            String noticeVer = StorageUtils.extractDigits(noticeNumArray[noticeNumArray.length - 1].trim());

            if (noticeVer.length() > 0 && noticeVer != null && !isVersionShown(Integer.parseInt(noticeVer), dbPath)) {
                // NoticeHandler passes the dbPath field itself, so both paths are the same;
                // storedVersion was just set by isVersionShown and becomes the row key the
                // dialog's update matches.
                NoticeDialog dialog = new NoticeDialog(context, notice, Integer.toString(storedVersion), this.dbPath, alreadyShown);
                dialog.show();
            }
        }
    }

    /**
     * Reads only the first row of the table: column 0 is the stored version, column 1 the shown
     * flag. Query errors leave both at 0. Also sets alreadyShown and storedVersion. Once the
     * notice is asked for again, this always returns false and storedVersion keeps its last value.
     */
    private boolean isVersionShown(int noticeVersion, String dbPath) {
        Cursor cursor = null;
        int currentVersion = 0;
        int isShow = 0;
        // Opened before the try, so a failure to open propagates to the caller instead of falling
        // back to zeros.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        try {
            String query = "SELECT * FROM " + SettingsKeys.tableNames[4];
            cursor = db.rawQuery(query, null);
            if (cursor.moveToNext()) {
                currentVersion = cursor.getInt(0);
                isShow = cursor.getInt(1);
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // Never reset to false, so after one read with the flag set, every later dialog from this
        // checker starts with its checkbox ticked.
        if (isShow == 1) {
            alreadyShown = true;
        }

        boolean ret = false;
        if (!showRequested) {
            storedVersion = currentVersion;
            // Example: row (3, 1) with notice 3 gives true and no dialog; notice 4 gives false and
            // a dialog whose update moves the row from 3 to 4.
            ret = noticeVersion == currentVersion && isShow == 1;
        }

        return ret;
    }

    private boolean isNetworkAvailable() {

        boolean result = false;
        // Mobile data is consulted only when Wi-Fi info exists but is not connected; a null
        // manager or null Wi-Fi info returns false at once.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return result;
        NetworkInfo netWiFi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netWiFi == null)
            return result;
        result = netWiFi.isAvailable() && netWiFi.isConnected();
        if (result)
            return result;
        NetworkInfo netMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netMobile == null)
            return result;
        result = netMobile.isAvailable() && netMobile.isConnected();
        return result;
    }

    private void showNetworkError() {
        Toast toast = Toast.makeText(context, StringResources.Network_Not_Avaliable, Toast.LENGTH_LONG);
        toast.show();
    }

    public void startFetch() {

        // Being offline here returns quietly; the network toast comes only from processNotice.
        if (!isNetworkAvailable()) {
            return;
        }

        FetchListener listener = new FetchListener(this);
        NoticeFetchTask task = new NoticeFetchTask(listener, this.noticeUrl);
        task.execute();
    }

    /**
     * Shows the notice again: re-runs processNotice through the handler with the last fetched
     * text, whatever the stored flag says.
     */
    public void showNoticeAgain() {
        this.showRequested = true;
        // If no fetch has finished yet, noticeText is still null and processNotice shows nothing.
        handler.sendEmptyMessage(0);
    }
}
