package net.eldatra;

import java.io.BufferedInputStream;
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

            BufferedInputStream br
                    = new BufferedInputStream(u.openStream());

            // Only one read is made, so the response is whatever that read returns, at most 1000
            // bytes.
            byte[] b = new byte[1000];
            int size = br.read(b);
            br.close();

            // An empty stream gives -1, which becomes an empty response
            String response = size > 0 ? new String(b, 0, size) : "";
            // The callback runs on this loader thread. On any exception it is not called at all.
            callback.onResponse(response);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
