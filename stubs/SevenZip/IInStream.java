/*
 * Stand-in for J7Zip's IInStream, which no registry serves: a seekable input
 * stream. Only the member the app calls or overrides is here.
 */
package SevenZip;

import java.io.IOException;
import java.io.InputStream;

public abstract class IInStream extends InputStream {

    /** Origin 0 from the start, 1 from the current position; returns the new position. */
    public abstract long Seek(long offset, int origin) throws IOException;
}
