/*
 * Builds small test archives on disk in zip, 7z or RAR 4 form from a list of entry names. Each
 * file entry gets the bytes content returns, so tests can compare extracted output byte for byte.
 * make picks the writer by format string: zip goes through the JDK writer and 7z through Commons
 * Compress. RAR is assembled by hand as a signature, a main header block, one block per entry and
 * an end block, each framed by block with its integers written by le. isOpen checks through
 * /proc/self/fd whether the process still holds a file open.
 */
package archive.base;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes small zip, 7z and RAR 4 archives for the tests; names ending in '/' are folders. */
public final class TestArchives {
    /**
     * Tests loop over the formats in this order, so RAR runs first.
     */
    public static final String[] FORMATS = {"rar", "7z", "zip"};
    /** A book in archive (name) order: a cover, a folder of pages numbered 1 to 11, a text file. */
    public static final String[] BOOK = {"cover.jpg", "vol/", "vol/1.jpg", "vol/10.jpg", "vol/11.jpg", "vol/2.jpg",
            "vol/3.jpg", "vol/4.jpg", "vol/5.jpg", "vol/6.jpg", "vol/7.jpg", "vol/8.jpg", "vol/9.jpg", "notes.txt"};

    private TestArchives() {
    }

    /** The bytes stored for an entry: its name and a run of every byte value. */
    public static byte[] content(String name) {
        // For "cover.jpg" the result is its 9 name bytes followed by 300 more, 309 in all, so each
        // entry's bytes differ and a mixed-up entry fails comparison.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(name.getBytes(StandardCharsets.UTF_8));
        for (int k = 0; k < 300; k++) {
            // write keeps only the low 8 bits, so k yields 0 to 255 and then 0 to 43 again.
            out.write(k);
        }
        return out.toByteArray();
    }

    /** Whether this process still holds the file open (its descriptors, as Linux lists them). */
    public static boolean isOpen(File file) throws IOException {
        // The descriptor links resolve to real paths, so the file is compared in canonical form; a
        // path through a symbolic link or with ".." would never match otherwise.
        Path target = file.getCanonicalFile().toPath();
        // Files.list throws where /proc/self/fd does not exist, so this check only works on
        // Linux-like systems.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.anyMatch(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(target);
                } catch (IOException e) {
                    return false;
                }
            });
        }
    }

    /**
     * Writes book.<format> in dir, creating dir first; any format other than "zip" or "7z" falls
     * through to the RAR writer, and an existing file of that name is overwritten.
     */
    public static File make(File dir, String format, String... names) throws IOException {
        dir.mkdirs();
        File file = new File(dir, "book." + format);
        if (format.equals("zip")) {
            zip(file, names);
        } else if (format.equals("7z")) {
            sevenZ(file, names);
        } else {
            rar(file, names);
        }
        return file;
    }

    private static void zip(File file, String[] names) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                // Folder entries carry no data; in zip the trailing slash in the name is what
                // marks them as folders.
                if (!name.endsWith("/")) {
                    out.write(content(name));
                }
                out.closeEntry();
            }
        }
    }

    private static void sevenZ(File file, String[] names) throws IOException {
        try (SevenZOutputFile out = new SevenZOutputFile(file)) {
            for (String name : names) {
                SevenZArchiveEntry entry = new SevenZArchiveEntry();
                boolean dir = name.endsWith("/");
                // 7z stores folders without the trailing slash and flags them through setDirectory
                // instead.
                entry.setName(dir ? name.substring(0, name.length() - 1) : name);
                entry.setDirectory(dir);
                out.putArchiveEntry(entry);
                if (!dir) {
                    out.write(content(name));
                }
                out.closeArchiveEntry();
            }
        }
    }

    /** RAR 4 with stored entries, as WinRAR writes them: '\' separators, ASCII names. */
    private static void rar(File file, String[] names) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The fixed seven-byte signature that starts the archive.
        out.writeBytes(new byte[]{0x52, 0x61, 0x72, 0x21, 0x1a, 0x07, 0x00});
        ByteArrayOutputStream main = new ByteArrayOutputStream();
        main.writeBytes(new byte[6]);       // reserved
        // Main header block with no flags, six reserved field bytes and no data, so its header
        // size comes to 7 + 6 = 13.
        block(out, main, 0x73, 0, new byte[0]);
        for (String name : names) {
            boolean dir = name.endsWith("/");
            byte[] data = dir ? new byte[0] : content(name);
            // For example, "vol/1.jpg" is stored as "vol\1.jpg" and "vol/" as "vol"; US_ASCII
            // turns any non-ASCII character into '?'.
            byte[] nameBytes = (dir ? name.substring(0, name.length() - 1) : name).replace('/', '\\')
                    .getBytes(StandardCharsets.US_ASCII);
            CRC32 crc = new CRC32();
            crc.update(data);
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            // Stored entries are not compressed, so packed and unpacked sizes are both the data
            // length, 0 for folders.
            le(f, data.length, 4);          // packed size
            le(f, data.length, 4);          // unpacked size
            f.write(2);                     // host OS: Win32
            le(f, crc.getValue(), 4);       // file CRC
            le(f, 0x00210000, 4);           // DOS time: 1980-01-01
            f.write(29);                    // version needed
            f.write(0x30);                  // method: store
            le(f, nameBytes.length, 2);
            le(f, dir ? 0x10 : 0x20, 4);    // attributes
            f.writeBytes(nameBytes);
            // The entry's data follows its header directly in the output.
            block(out, f, 0x74, 0x8000 | (dir ? 0xe0 : 0), data);
        }
        // End block with no fields and no data.
        block(out, new ByteArrayOutputStream(), 0x7b, 0x4000, new byte[0]);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
    }

    /** A block: CRC16 of type..end of header, type, flags, header size, the fields, then data. */
    private static void block(ByteArrayOutputStream out, ByteArrayOutputStream fields, int type, int flags, byte[] data)
            throws IOException {
        // The CRC covers type, flags, size and fields, everything but the CRC itself; the header
        // size counts those plus the two CRC bytes, hence 7 plus the field length.
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        head.write(type);
        le(head, flags, 2);
        le(head, 7 + fields.size(), 2);
        fields.writeTo(head);
        CRC32 crc = new CRC32();
        crc.update(head.toByteArray());
        // Only the low two bytes of the CRC32 value are written.
        le(out, crc.getValue(), 2);
        head.writeTo(out);
        out.writeBytes(data);
    }

    private static void le(ByteArrayOutputStream out, long v, int n) {
        for (int k = 0; k < n; k++) {
            // Least significant byte first: for v = 0x0102 and n = 2 it writes 0x02 then 0x01, and
            // bits above n bytes are dropped.
            out.write((int) (v >>> (8 * k)) & 0xff);
        }
    }
}
