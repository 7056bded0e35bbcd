/*
 * Downloads the notice page on an AsyncTask worker thread, cuts out the body between two marker
 * strings, turns it into plain text with #n for paragraph breaks, and passes it to the callback.
 * The callback runs on the worker thread itself, before doInBackground returns, and is skipped
 * when any exception occurs.
 */
package app.notice;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class NoticeFetchTask extends AsyncTask<Void, Void, String> {

    NoticeCallback listener;
    private String url;

    public NoticeFetchTask(NoticeCallback cb, String url) {
        listener = cb;
        this.url = url;
    }

    private String formatNotice(String content) {
        // Keeps the text after the last copy of the first marker, then the text before the first
        // copy of the second; a missing marker leaves the text unchanged.
        content = extractSection(content,"&lt;본문시작&gt;",1);
        content = extractSection(content,"&lt;본문끝&gt;", 0);

        // Marks paragraph ends before the tags are stripped; NoticeDialog turns each #n into a
        // line break.
        content=content.replaceAll("</p>", "</p>#n");

        content = content.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
        content = content.replaceAll("(<|<\\/).*?>","");
        // Only &nbsp; is decoded; other entities stay as written.
        content = content.replaceAll("&nbsp;", " ");

        return content;

    }

    private String extractSection(String content, String startFlag, int index){
        String[] formatList = content.split(startFlag);
        return (index==0)?formatList[0]:formatList[formatList.length-1];
    }

    protected String downloadNotice(Void... p) {
        InputStream connStream;
        try {
            URL url = new URL(this.url);
            URLConnection connection = url.openConnection();
            connStream = connection.getInputStream();
            StringBuilder buffer = new StringBuilder();

            char[] buf = new char[8192];
            int read;
            // Bytes are decoded with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connStream));
            try {
                while ((read = reader.read(buf)) != -1) {
                    buffer.append(buf, 0, read);
                }
            } finally {
                reader.close();
            }
            String ret = formatNotice(buffer.toString());
            listener.onNoticeLoaded(ret);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected String doInBackground(Void... params) {
        return downloadNotice(params);
    }
}
