/*
 * Hands fetched notice text to NoticeChecker and wakes its handler, moving the work off the fetch
 * task's worker thread.
 */
package app.notice;

class FetchListener implements NoticeCallback {

    final NoticeChecker checker;

    FetchListener(NoticeChecker noticeChecker) {
        checker = noticeChecker;
    }

    @Override
    public void onNoticeLoaded(String result) {
        checker.noticeText = result;
        checker.handler.sendEmptyMessage(0);
    }
}
