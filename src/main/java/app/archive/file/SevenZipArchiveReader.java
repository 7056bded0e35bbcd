/*
 * Implements ArchiveReader on top of the SevenZip library's Handler. Each public method reopens
 * the archive through openArchive, which wraps the path in a read-only SeekableFileStream, and
 * closes it after use. Listing and counting read only item names and the item count. Extraction
 * hands the open archive and a target folder to an ExtractCallback and passes Extract either no
 * index list or the indices whose names match. A result of 0 from Open or Extract means success,
 * and failures reach the caller as -1 or null.
 */
package app.archive.file;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import archive.base.ArchiveReader;
import SevenZip.Archive.IInArchive;
import SevenZip.Archive.SevenZip.Handler;

public class SevenZipArchiveReader extends ArchiveReader {
    /**
     * Returns the handler only when Open reports 0; a missing file, an I/O error or any other
     * result gives null, which every caller checks first.
     */
    private IInArchive openArchive(String name) {
        IInArchive archive = null;
        try {
            SeekableFileStream stream = new SeekableFileStream(name, "r");
            IInArchive reader = new Handler();
            if (reader.Open(stream) == 0) {
                archive = reader;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return archive;
    }

    @Override
    public int extractAll(ProgressDialog waitDialog) {
        busy = true;
        int result;
        IInArchive archive = openArchive(archivePath);
        if (archive == null) {
            return -1;
        }
        ExtractCallback callback = new ExtractCallback(waitDialog);
        callback.setDestDir(destDir);
        callback.setArchive(archive);
        try {
            waitDialog.setMax(archive.size());
            // Null indices with a count of -1 are passed here, where extractEntry passes the
            // matched indices and their count; any nonzero result becomes -1.
            result = archive.Extract(null, -1, 0, callback);
            archive.close();
            busy = false;
            if (result == 0) {
                return 0;
            }
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            result = -1;
            try {
                archive.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public String extractEntry(String name, String destDir, String entry, int index, boolean makeDestDir) {
        busy = true;
        IInArchive archive = openArchive(name);
        if (archive == null) {
            return null;
        }
        // The callback gets a null dialog, so single-entry extraction shows no progress.
        ExtractCallback callback = new ExtractCallback(null);
        callback.setDestDir(destDir);
        callback.setArchive(archive);
        try {
            // The index array is sized for the single requested path; matches counts them and each
            // match is stored at indices[matches-1].
            Vector<String> paths = new Vector();
            paths.add(entry);
            int[] indices = null;
            int matches = 0;
            if (paths.size() >= 1) {
                indices = new int[paths.size()];
                for (int i = 0; i < archive.size(); i++) {
                    // A name must equal the requested entry exactly; if item 4 carries it, indices
                    // becomes {4} and matches ends at 1.
                    if (paths.contains(archive.getEntry(i).getName())) {
                        matches++;
                        indices[matches-1] = i;
                    }
                }
            }
            // Only the first matches slots of indices are filled; matches stays 0 when no entry
            // name matched.
            int ret = archive.Extract(indices, matches, 0, callback);
            archive.close();
            busy = false;
            if (ret == 0) {
                // The path the callback wrote last is both stored in items[index] and returned, so
                // index must lie inside items.
                items[index] = callback.getLastPath();
                return callback.getLastPath();
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                archive.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public ArrayList listImages(File srcFile) {
        busy = true;
        IInArchive archive = openArchive(srcFile.getAbsolutePath());
        if (archive == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList();

        // Only names accepted by isImageFile are kept, in archive order, and busy is cleared
        // before the archive is closed.
        for (int i = 0; i < archive.size(); i++) {
            String path = archive.getEntry(i).getName();
            if (isImageFile(path)) {
                list.add(path);
            }
        }

        busy = false;
        try {
            archive.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public ArrayList listEntries(File file) {
        // Unlike listImages, every name is listed and busy is left untouched.
        IInArchive archive = openArchive(file.getAbsolutePath());
        if (archive == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList();
        for (int i = 0; i < archive.size(); i++) {
            list.add(archive.getEntry(i).getName());
        }
        try {
            archive.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public int countEntries(String name) {
        IInArchive archive = openArchive(name);
        if (archive == null) {
            return -1;
        }
        // The count is read before closing. A result of -1 means the archive could not be opened,
        // which keeps it apart from an empty archive's 0.
        int count = archive.size();
        try {
            archive.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return count;
    }
}
