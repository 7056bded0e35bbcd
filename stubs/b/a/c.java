/*
 * Stand-in for J7Zip's SevenZipEntry (obfuscated under b.a), which no registry serves. It hands
 * on to commons-compress's SevenZArchiveEntry.
 */
package b.a;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;

public class c {
    final SevenZArchiveEntry entry;

    public c(SevenZArchiveEntry entry) {
        this.entry = entry;
    }

    /** getName */
    public String a() {
        return entry.getName();
    }

    /** isDirectory */
    public boolean b() {
        return entry.isDirectory();
    }
}
