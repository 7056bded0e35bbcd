/*
 * Copies a sample archive, bundled as a raw resource, to a fixed file under the external Download
 * folder on its own thread, then reports to a listener. run skips the copy when the file already
 * exists and otherwise streams the resource in 4096-byte blocks. onFinished is called after the
 * skip, after a full copy and after each caught failure, so the caller can always close its
 * progress UI.
 */
package com.DrameZa.tutorial;

import android.content.Context;
import android.os.Environment;

import com.DrameZaPlus.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SampleDownloader extends Thread {
    private static final String downloadDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/Download/";
    public static final String sampleZipPath = downloadDir + "sample.zip";
    private DownloadListener listener;
    private final Context context;

    public SampleDownloader(Context ctx, DownloadListener listener) {
        super();
        this.listener = listener;
        this.context = ctx;
    }
    
    @Override
    public void run() {
        File dir = new File(downloadDir);
        // The mkdir result is ignored; if the folder cannot be made, opening the output stream
        // fails and the FileNotFoundException branch runs.
        dir.mkdir();
        File samplezip = new File(sampleZipPath);
        // An existing file counts as done, whatever its size or content.
        if(samplezip.exists()) {
            listener.onFinished();
            return;
        }
        
        InputStream is = this.context.getResources().openRawResource(R.raw.sample_images);
        BufferedInputStream bis = new BufferedInputStream(is);
        
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(sampleZipPath));
            byte[] buffer = new byte[4096];
            int size;
            // read returns -1 at the end of the resource, and only the bytes read in this pass are
            // written, so a short last block is not padded.
            while((size = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, size);
            }
            bos.close();
            bis.close();
            listener.onFinished();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The listener is called after a failure too, so the progress dialog closes.
            listener.onFinished();
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy would count as done on the next run.
            samplezip.delete();
            listener.onFinished();
        }
    }
}
