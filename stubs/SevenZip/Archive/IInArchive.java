/*
 * Stand-in for J7Zip's IInArchive, which no registry serves. Implemented by
 * the handler stand-in SevenZip.Archive.SevenZip.Handler.
 */
package SevenZip.Archive;

import java.io.IOException;

import SevenZip.IInStream;

public interface IInArchive {

    /** 0 when the stream holds a readable archive. */
    int Open(IInStream stream) throws IOException;

    /** The number of entries. */
    int size();

    SevenZipEntry getEntry(int index);

    /**
     * Extract the first numItems entries named in indices (all entries when numItems is -1) through
     * the callback; 0 on success.
     */
    int Extract(int[] indices, int numItems, int testMode, IArchiveExtractCallback callback) throws IOException;

    void close() throws IOException;
}
