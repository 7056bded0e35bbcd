/*
 * Stand-in for J7Zip's IArchiveExtractCallback (obfuscated under b.a), which no registry serves.
 * The 7z handler stand-in b.a.b.c_2 calls it for each entry it extracts.
 */
package b.a;

import java.io.IOException;
import java.io.OutputStream;

public interface a {

    /** GetStream: puts the stream for entry index into out[0], or null to skip its data. */
    int a(int index, OutputStream[] out, int askMode) throws IOException;

    /** SetOperationResult: the entry's data has been written; 0 means it went well. */
    int a(int result) throws IOException;
}
