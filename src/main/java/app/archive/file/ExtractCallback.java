package app.archive.file;

import android.app.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import SevenZip.Archive.IArchiveExtractCallback;
import SevenZip.Archive.IInArchive;
import SevenZip.Archive.SevenZipEntry;

/**
 * Writes each extracted entry under the destination folder, advances the ProgressDialog when there
 * is one, and remembers the last path written.
 */
public class ExtractCallback implements IArchiveExtractCallback {
    private final ProgressDialog waitDialog;
    private String destDir;
    private IInArchive archive;
    private String lastPath;
    private RandomAccessFileOutputStream stream;
    private int doneCount;

    public ExtractCallback(ProgressDialog waitDialog) {
        this.waitDialog = waitDialog;
    }

    public void setDestDir(String destDir) {
        this.destDir = destDir;
    }

    public void setArchive(IInArchive archive) {
        this.archive = archive;
    }

    public String getLastPath() {
        return lastPath;
    }

    // the stream entry index is written to; a directory entry is only created
    @Override
    public int GetStream(int index, OutputStream[] out, int askMode) throws IOException {
        out[0] = null;
        SevenZipEntry entry = archive.getEntry(index);
        File dest = new File(destDir);
        File target = new File(dest, entry.getName());
        // names that resolve outside the destination are skipped
        if (!target.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator)) {
            return 0;
        }
        if (entry.isDirectory()) {
            target.mkdirs();
            return 0;
        }
        target.getParentFile().mkdirs();
        RandomAccessFile file = new RandomAccessFile(target, "rw");
        file.setLength(0);
        stream = new RandomAccessFileOutputStream(this, file);
        out[0] = stream;
        lastPath = target.getPath();
        return 0;
    }

    // the entry is done: close its file and count it
    @Override
    public int SetOperationResult(int result) throws IOException {
        if (stream != null) {
            stream.close();
            stream = null;
        }
        doneCount++;
        if (waitDialog != null) {
            waitDialog.setProgress(doneCount);
        }
        return 0;
    }
}
