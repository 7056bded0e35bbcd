/*
 * Stand-in for the zip input stream of the obfuscated package net.a.a (a ZipInputStream whose
 * name charset is set after construction), which no registry serves. It hands on to
 * java.util.zip.ZipInputStream, opened with the chosen charset on the first entry read.
 */
package net.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class i extends InputStream {
    private final InputStream in;
    private String charset = "UTF-8";
    private ZipInputStream zip;

    public i(InputStream in) {
        this.in = in;
    }

    /** Sets the charset of the entry names; takes effect when the first entry is read. */
    public void b(String charset) {
        this.charset = charset;
    }

    /**
     * The next entry, or null at the end of the archive. A name that is not valid in the charset
     * is a read error (an IOException), as the callers handle it.
     */
    public g b() throws IOException {
        ZipEntry entry;
        try {
            entry = stream().getNextEntry();
        } catch (IllegalArgumentException e) {
            throw new ZipException("entry name not valid in " + charset + ": " + e.getMessage());
        }
        return entry == null ? null : new g(entry);
    }

    private ZipInputStream stream() {
        if (zip == null) {
            zip = new ZipInputStream(in, Charset.forName(charset));
        }
        return zip;
    }

    @Override
    public int read() throws IOException {
        return stream().read();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        return stream().read(buf, off, len);
    }

    @Override
    public void close() throws IOException {
        if (zip != null) {
            zip.close();
        } else if (in != null) {
            in.close();
        }
    }
}
