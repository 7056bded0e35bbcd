/*
 * Callback the fetch task calls with the formatted notice text, only when the download succeeds.
 */
package app.notice;

public interface NoticeCallback {
    public void onNoticeLoaded(String result);
}
