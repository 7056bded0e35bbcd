/*
 * Any message, whatever its content, re-runs processNotice on this handler's thread with the
 * checker's current text and database path.
 */
package app.notice;

import android.os.Handler;
import android.os.Message;

class NoticeHandler extends Handler {

    final NoticeChecker checker;

    NoticeHandler(NoticeChecker noticeChecker) {
        checker = noticeChecker;
    }

    @Override
    public void handleMessage(Message msg) {
        checker.processNotice(checker.noticeText, checker.dbPath);
    }
}
