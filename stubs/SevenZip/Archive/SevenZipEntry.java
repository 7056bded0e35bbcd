/*
 * Stand-in for J7Zip's SevenZipEntry, which no registry serves. It hands
 * on to commons-compress's SevenZArchiveEntry.
 */
package SevenZip.Archive;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;

public class SevenZipEntry {
    final SevenZArchiveEntry entry;

    public SevenZipEntry(SevenZArchiveEntry entry) {
        this.entry = entry;
    }

    public String getName() {
        return entry.getName();
    }

    public boolean isDirectory() {
        return entry.isDirectory();
    }
}
