package net.eldatra;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fetches one URL on its own thread and passes the text it reads to the callback.
 */
public class UrlLoaderThread extends Thread {

    private String url;
    private ResponseCallback callback;

    public UrlLoaderThread(String url, ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            URL u = new URL(url);

            BufferedInputStream in
                    = new BufferedInputStream(u.openStream());

            // Reads until the stream ends, so a response that comes in several pieces or runs past
            // the 1000-byte buffer arrives whole. The stream is closed even when a read fails.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1000];
            int size;
            try {
                while ((size = in.read(b)) != -1)
                    out.write(b, 0, size);
            } finally {
                in.close();
            }

            // An empty stream becomes an empty response
            String response = out.toString();
            // The callback runs on this loader thread. On any exception it is not called at all.
            callback.onResponse(response);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
