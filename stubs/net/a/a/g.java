/*
 * Stand-in for the zip entry of the obfuscated package net.a.a, which no registry serves. It
 * hands on to java.util.zip.ZipEntry.
 */
package net.a.a;

import java.util.zip.ZipEntry;

public class g {
    private final ZipEntry entry;

    g(ZipEntry entry) {
        this.entry = entry;
    }

    /** The entry name. */
    public String a() {
        return entry.getName();
    }

    /** The uncompressed size, -1 when not known. */
    public long b() {
        return entry.getSize();
    }
}
