/*
 * Receives the complete response body as a string, and UrlLoaderThread calls it from its own
 * background thread.
 */
package net.eldatra;

public interface ResponseCallback {
    public void onResponse(String res);
}
