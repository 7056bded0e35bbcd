/*
 * Routes a click on the notice dialog's close button to NoticeDialog.onConfirm, which stores the
 * checkbox state.
 */
package app.notice;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final NoticeDialog dialog;

    CloseClickListener(NoticeDialog noticeDialog) {
        dialog = noticeDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onConfirm();
    }

}
