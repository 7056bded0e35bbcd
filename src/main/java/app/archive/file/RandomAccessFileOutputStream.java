/*
 * Lets a RandomAccessFile be used wherever an OutputStream is expected: each write overload
 * forwards to the matching RandomAccessFile call, so bytes land at the file's current pointer.
 */
package app.archive.file;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

class RandomAccessFileOutputStream extends OutputStream {
    final ExtractCallback owner;
    RandomAccessFile file;

    public RandomAccessFileOutputStream(ExtractCallback owner, RandomAccessFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void write(int b) throws IOException {
        file.write(b);
    }

    @Override
    public void write(byte[] b) throws IOException {
        file.write(b);
    }

    @Override
    public void write(byte[] b, int offset, int length) throws IOException {
        file.write(b, offset, length);
    }

    @Override
    public void close() throws IOException {
        file.close();
        // Dropping the reference makes any later write or second close fail with a
        // NullPointerException.
        file = null;
    }
}
