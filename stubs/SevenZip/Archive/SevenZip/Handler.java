/*
 * Stand-in for J7Zip's 7z Handler, which no registry serves. It hands on
 * to commons-compress's SevenZFile (LZMA/LZMA2 through org.tukaani:xz), reading through the app's
 * seekable stream.
 */
package SevenZip.Archive.SevenZip;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.NonWritableChannelException;
import java.nio.channels.SeekableByteChannel;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import SevenZip.IInStream;
import SevenZip.Archive.IArchiveExtractCallback;
import SevenZip.Archive.IInArchive;
import SevenZip.Archive.SevenZipEntry;

public class Handler implements IInArchive {
    private SevenZFile file;
    private final List<SevenZArchiveEntry> entries = new ArrayList<>();

    @Override
    public int Open(IInStream stream) throws IOException {
        // The signature header gives the archive's length: 32 + next header offset + its size.
        byte[] head = new byte[32];
        stream.Seek(0, 0);
        int n = 0;
        while (n < head.length) {
            int r = stream.read(head, n, head.length - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        StreamChannel channel = new StreamChannel(stream, 32 + le64(head, 12) + le64(head, 20));
        try {
            if (n < head.length || !SevenZFile.matches(head, n)) {
                throw new IOException("not a 7z archive");
            }
            stream.Seek(0, 0);
            file = SevenZFile.builder().setSeekableByteChannel(channel).get();
        } catch (IOException e) {
            channel.close();
            return 1;
        }
        for (SevenZArchiveEntry entry : file.getEntries()) {
            entries.add(entry);
        }
        return 0;
    }

    private static long le64(byte[] b, int off) {
        long v = 0;
        for (int k = 7; k >= 0; k--) {
            v = (v << 8) | (b[off + k] & 0xff);
        }
        return v;
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public SevenZipEntry getEntry(int index) {
        return new SevenZipEntry(entries.get(index));
    }

    @Override
    public int Extract(int[] indices, int numItems, int testMode, IArchiveExtractCallback callback) throws IOException {
        int count = numItems == -1 ? entries.size() : numItems;
        byte[] buf = new byte[8192];
        for (int k = 0; k < count; k++) {
            int index = numItems == -1 ? k : indices[k];
            SevenZArchiveEntry entry = entries.get(index);
            OutputStream[] out = new OutputStream[1];
            // The value GetStream returns is ignored here, so a nonzero answer does not stop the
            // loop, unlike J7Zip's handler, which ends the extraction on it.
            callback.GetStream(index, out, testMode);
            if (out[0] != null && entry.hasStream()) {
                InputStream in = file.getInputStream(entry);
                try {
                    int r;
                    while ((r = in.read(buf)) != -1) {
                        out[0].write(buf, 0, r);
                    }
                } finally {
                    in.close();
                }
            }
            // Each entry is reported as 0 here, even one whose data was skipped. A damaged entry
            // instead shows up as an IOException from SevenZFile's stream, which ends the whole
            // Extract call. J7Zip's handler reports a nonzero operation result for such an entry
            // instead.
            callback.SetOperationResult(0);
        }
        return 0;
    }

    @Override
    public void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }

    /** The app's seekable stream seen as the channel SevenZFile reads. */
    private static class StreamChannel implements SeekableByteChannel {
        private final IInStream in;
        private final long length;
        private boolean open = true;

        StreamChannel(IInStream in, long length) {
            this.in = in;
            this.length = length;
        }

        @Override
        public int read(ByteBuffer dst) throws IOException {
            if (!dst.hasRemaining()) {
                return 0;
            }
            byte[] buf = new byte[dst.remaining()];
            int r = in.read(buf, 0, buf.length);
            if (r > 0) {
                dst.put(buf, 0, r);
            }
            return r;
        }

        @Override
        public long position() throws IOException {
            return in.Seek(0, 1);
        }

        @Override
        public SeekableByteChannel position(long pos) throws IOException {
            in.Seek(pos, 0);
            return this;
        }

        @Override
        public long size() {
            return length;
        }

        @Override
        public int write(ByteBuffer src) {
            throw new NonWritableChannelException();
        }

        @Override
        public SeekableByteChannel truncate(long size) {
            throw new NonWritableChannelException();
        }

        @Override
        public boolean isOpen() {
            return open;
        }

        @Override
        public void close() throws IOException {
            if (open) {
                open = false;
                in.close();
            }
        }
    }
}
