/*
 * Keeps a URL and a callback. Each start call spawns a new UrlLoaderThread, which reads the whole
 * response and hands it to the callback off the caller's thread.
 */
package net.eldatra;

public class UrlRequest {

    private String url;
    private ResponseCallback callback;

    public UrlRequest(String url, ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    //    Start request on a new thread
    public void start() {
        new UrlLoaderThread(url, callback).start();
    }
}
