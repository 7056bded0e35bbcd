/*
 * Stand-in for J7Zip's IInArchive (obfuscated b.a.b_2), which no registry serves. Implemented by
 * the handler stand-in b.a.b.c_2.
 */
package b.a;

import java.io.IOException;

import b.i;

public interface b_2 {

    /** Open: 0 when the stream holds a readable archive. */
    int a(i stream) throws IOException;

    /** size: the number of entries. */
    int a();

    /** getEntry */
    c a(int index);

    /**
     * Extract the first numItems entries named in indices (all entries when numItems is -1) through
     * the callback; 0 on success.
     */
    int a(int[] indices, int numItems, int testMode, a callback) throws IOException;

    /** close */
    void b() throws IOException;
}
