/*
 * Exposes a RandomAccessFile as the IInStream that SevenZipArchiveReader hands to the archive
 * handler, passing reads and seeks straight through to the file.
 */
package app.archive.file;

import SevenZip.IInStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SeekableFileStream extends IInStream {
    RandomAccessFile file;

    SeekableFileStream(String path, String mode) throws FileNotFoundException {
        file = new RandomAccessFile(path, mode);
    }

    // mode 0 seeks from the start of the file, mode 1 from the current position
    @Override
    public long Seek(long pos, int mode) throws IOException {
        // Any other mode leaves the pointer where it is. The result is the pointer after the move:
        // at 100, Seek(-20, 1) moves to 80 and returns 80.
        if (mode == 0) {
            file.seek(pos);
        } else if (mode == 1) {
            file.seek(file.getFilePointer() + pos);
        }
        return file.getFilePointer();
    }

    @Override
    public void close() throws IOException {
        file.close();
        // After close the reference is gone, so any further read or seek throws a
        // NullPointerException.
        file = null;
    }

    @Override
    public int read() throws IOException {
        return file.read();
    }

    @Override
    public int read(byte[] data, int off, int size) throws IOException {
        return file.read(data, off, size);
    }
}
