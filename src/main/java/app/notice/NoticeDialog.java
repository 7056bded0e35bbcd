/*
 * Shows a notice message with a close button and a checkbox, and on close writes the notice number
 * and checkbox state into the Notification table row keyed by the previously stored version. The
 * constructor inflates the layout, splits the text into message and number, then wires the views;
 * CloseClickListener calls onConfirm, which saves and dismisses.
 */
package app.notice;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.res.IdResources;
import app.res.LayoutResources;
import app.res.StringResources;
import app.storage.StorageUtils;

public class NoticeDialog extends Dialog {

    /**
     * Notice number
     */
    private String noticeNumber;

    /**
     * Notice message
     */
    private String noticeMessage;

    /**
     * Database path
     */
    private String dbPath;

    /**
     * Stored notice version
     */
    private String version;


    public NoticeDialog(Context context, String text, String ver, String path, boolean isShow) {
        super(context);
        setTitle(StringResources.Notification_Title);
        setContentView(LayoutResources.layout_notification);
        version = ver;
        dbPath = path;

        // Example: "Hi#nThere num : 5" gives message "Hi#nThere " and number "5"; without the
        // marker both fields hold the whole text.
        String[] parts = text.split("num : ");
        noticeNumber = parts[parts.length - 1];
        noticeMessage = parts[0];

        setupViews(isShow);
    }

    final void onConfirm() {
        CheckBox checkbox = (CheckBox) this.findViewById(IdResources.Notification_CheckBox_DonotShowAgain);
        // The row is rewritten either way: a ticked box stores flag 1, which isVersionShown then
        // treats as shown for that number.
        if (checkbox.isChecked()) {
            updateStatus(1);
            this.dismiss();
        } else {
            updateStatus(0);
            this.dismiss();
        }
    }

    private void updateStatus(int isShow) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);

        // Derived the same way processNotice derived it, so a digit run is present; only digits
        // reach the SQL because every value goes through %d. If no row has NotificationVersion
        // equal to version, the update changes nothing.
        int noticeVer = Integer.parseInt(StorageUtils.extractDigits(noticeNumber.trim()));
        int currentVer = Integer.parseInt(version);

        String query = String.format("UPDATE Notification SET NotificationVersion='%d', IsShow='%d' WHERE NotificationVersion='%d'",
                noticeVer, isShow, currentVer);
        db.execSQL(query);
        db.close();
    }

    private void setupViews(boolean isShow) {

        TextView messageTx = (TextView) this.findViewById(IdResources.Notification_TextView_Message);
	    Button confirmBt = (Button) this.findViewById(IdResources.Notification_Button_Close);
        CheckBox checkbox = (CheckBox) this.findViewById(IdResources.Notification_CheckBox_DonotShowAgain);
        checkbox.setChecked(isShow);
	    confirmBt.setOnClickListener(new CloseClickListener(this));
		messageTx.setText(noticeMessage.replaceAll("#n","\n"));
    }

}
