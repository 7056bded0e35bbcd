/*
 * Stand-in for J7Zip's IArchiveExtractCallback, which no registry serves.
 * The 7z handler stand-in SevenZip.Archive.SevenZip.Handler calls it for each entry it extracts.
 */
package SevenZip.Archive;

import java.io.IOException;
import java.io.OutputStream;

public interface IArchiveExtractCallback {

    /** Puts the stream for entry index into out[0], or null to skip its data. */
    int GetStream(int index, OutputStream[] out, int askMode) throws IOException;

    /** The entry's data has been written; 0 means it went well. */
    int SetOperationResult(int result) throws IOException;
}
