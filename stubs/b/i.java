/*
 * Stand-in for J7Zip's IInStream (obfuscated b.i), which no registry serves: a seekable input
 * stream. Only the member the app calls or overrides is here.
 */
package b;

import java.io.IOException;
import java.io.InputStream;

public abstract class i extends InputStream {

    /** Seek: origin 0 from the start, 1 from the current position; returns the new position. */
    public abstract long a(long offset, int origin) throws IOException;
}
