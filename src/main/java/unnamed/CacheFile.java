package unnamed;

import com.webank.mbank.okio.Buffer;
import com.webank.mbank.okio.ByteString;
import com.webank.mbank.okio.Source;
import com.webank.mbank.okio.Timeout;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Cache file with a 32-byte header, a body copied from an upstream source and
 * trailing metadata. Several readers may share the body while it is still being
 * written; one of them at a time pulls more bytes from upstream.
 */
public final class CacheFile {
    /**
     * Both markers are 16 bytes, so the header is always 16 + 8 + 8 = 32 bytes and the body starts
     * at byte 32.
     */
    public static final ByteString MAGIC = ByteString.encodeUtf8("OkHttp cache v1\n");

    /**
     * Written in place of MAGIC until commit, so open() rejects a file whose body or metadata was
     * never finished.
     */
    public static final ByteString DIRTY_MARKER = ByteString.encodeUtf8("OkHttp DIRTY :(\n");

    public final ByteString metadata;
    public final long maxTailSize;

    /** Source to fill the cache file. Null once the body is complete. */
    public Source upstream;

    /** The backing file; null once the last reader has closed it. */
    public RandomAccessFile file;

    /** True once the body is complete. */
    public boolean complete;

    /** Buffer that upstream reads land in before they are copied out. */
    public final Buffer readBuffer = new Buffer();

    /** The most recently written bytes of the body, at most maxTailSize of them. */
    public final Buffer tailBuffer = new Buffer();

    /** Length, in bytes, of the body written so far. */
    public long length;

    /** The number of clients currently reading this file. */
    public int openReaders;

    /** Null unless there is a thread writing to the file. */
    public Thread writerThread;

    public CacheFile(RandomAccessFile file, Source upstream, long length, ByteString metadata,
                      long maxTailSize) {
        this.file = file;
        this.upstream = upstream;
        // A file opened from disk has no upstream and is complete from the start.
        this.complete = upstream == null;
        this.length = length;

        this.metadata = metadata;
        this.maxTailSize = maxTailSize;
    }

    /** Returns a cache file loaded from {@code file}. */
    public static CacheFile open(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        FileChannelIo io = new FileChannelIo(raf.getChannel());

        Buffer header = new Buffer();
        // Reads the whole 32-byte header: magic, body length, metadata length.
        io.read(0L, header, MAGIC.size() + 16L);
        // A dirty header fails here, so only committed files are ever opened.
        if (!header.readByteString(MAGIC.size()).equals(MAGIC)) {
            IpAddressUtils.closeQuietly(raf);
            throw new IOException("unreadable cache file");
        }
        long length = header.readLong();
        long metadataLength = header.readLong();

        Buffer metadata = new Buffer();
        // Metadata sits right after the body. For a 100-byte body it starts at byte 32 + 100 =
        // 132.
        io.read(MAGIC.size() + 16L + length, metadata, metadataLength);
        ByteString metadataByteString = metadata.readByteString();

        // No tail is needed because the body is complete and every read goes to the file.
        return new CacheFile(raf, null, length, metadataByteString, 0);
    }

    /**
     * Returns a new cache file for {@code upstream} to {@code file}. The
     * {@code metadata} is returned from {@link #getMetadata} and this source's
     * data is appended to the file, returned from {@link #newSource}.
     */
    public static CacheFile create(File file, Source upstream, ByteString metadata, long maxTailSize)
            throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        CacheFile result = new CacheFile(raf, upstream, 0L, metadata, maxTailSize);

        // Write a dirty header until the body is committed.
        raf.setLength(0L);
        // The -1 lengths stay until commit() rewrites the header with real values.
        result.writeHeader(CacheFile.DIRTY_MARKER, -1L, -1L);

        return result;
    }

    private void writeHeader(ByteString magic, long length, long metadataLength) throws IOException {
        Buffer header = new Buffer();
        header.write(magic);
        header.writeLong(length);
        header.writeLong(metadataLength);
        // Guards the fixed 32-byte layout that every body and metadata offset relies on.
        if (header.size() != MAGIC.size() + 16L) throw new IllegalArgumentException();

        FileChannelIo io = new FileChannelIo(file.getChannel());
        io.write(0L, header, header.size());
    }

    private void writeMetadata(long length) throws IOException {
        Buffer metadata = new Buffer();
        metadata.write(this.metadata);
        FileChannelIo io = new FileChannelIo(file.getChannel());
        // Same offset rule as open(): 32 + body length.
        io.write(MAGIC.size() + 16L + length, metadata, this.metadata.size());
    }

    public ByteString getMetadata() {
        return metadata;
    }

    /**
     * Returns a new source to read this file's bytes. If this file is writing
     * from an upstream source, callers to read will block waiting for bytes
     * from it. Returns null if the file has already been closed.
     */
    public Source newSource() {
        // Checked under the lock so no reader is counted after the last one has closed the file.
        synchronized (this) {
            if (file == null) return null;
            openReaders++;
        }

        return new CacheSource();
    }

    public class CacheSource implements Source {
        public final Timeout timeout = new Timeout();
        public long position;
        public FileChannelIo io = new FileChannelIo(CacheFile.this.file.getChannel());

        @Override
        public void close() throws IOException {
            // Closing twice does nothing, so openReaders drops only once per source.
            if (this.io == null) return;
            this.io = null;

            RandomAccessFile toClose = null;
            synchronized (CacheFile.this) {
                openReaders--;
                // The last reader to close owns the file; it is closed outside the lock.
                if (openReaders == 0) {
                    toClose = CacheFile.this.file;
                    CacheFile.this.file = null;
                }
            }
            if (toClose != null) IpAddressUtils.closeQuietly(toClose);
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            if (this.io == null) throw new IllegalStateException("closed");

            int readFrom;
            long upstreamPosition;
            synchronized (CacheFile.this) {
                while (true) {
                    upstreamPosition = CacheFile.this.length;
                    // This reader has caught up with everything written so far.
                    if (position == upstreamPosition) {
                        if (CacheFile.this.complete) {
                            return -1L;
                        } else if (CacheFile.this.writerThread == null) {
                            // This thread becomes the only writer; others wait until it calls
                            // notifyAll().
                            CacheFile.this.writerThread = Thread.currentThread();
                            readFrom = 1;
                            break;
                        } else {
                            // Another writer is active. Wait for them.
                            timeout.waitUntilNotified(CacheFile.this);
                        }
                    } else if (position < upstreamPosition - tailBuffer.size()) {
                        // Bytes before the tail's start are only on disk.
                        readFrom = 2;
                        break;
                    } else {
                        // The tail holds [length - tail size, length). With length 100 and a
                        // 30-byte tail it covers 70..99, so position 80 copies from offset 10.
                        long readStart = upstreamPosition - CacheFile.this.tailBuffer.size();
                        // Read from the tail buffer.
                        byteCount = Math.min(byteCount, upstreamPosition - position);
                        CacheFile.this.tailBuffer.copyTo(sink, position - readStart, byteCount);
                        position += byteCount;
                        return byteCount;
                    }
                }
            }

            // File reads run outside the lock; those bytes were written before length grew past
            // them.
            if (readFrom == 2) {
                // Read from the file.
                byteCount = Math.min(byteCount, upstreamPosition - position);
                io.read(position + MAGIC.size() + 16L, sink, byteCount);
                position += byteCount;
                return byteCount;
            } else {
                // Read upstream, write to the file and the sink.
                try {
                    // Reads at most maxTailSize per call, so one chunk never overflows the tail by
                    // more than a chunk.
                    long read = CacheFile.this.upstream.read(CacheFile.this.readBuffer, CacheFile.this.maxTailSize);
                    if (read == -1L) {
                        // Upstream is exhausted; the body ends at the length written so far.
                        commit(upstreamPosition);
                        return -1L;
                    }

                    // The sink gets at most byteCount, but the whole chunk goes to the file and
                    // tail; this reader's position advances only by byteCount, and the rest is
                    // read back later from the tail or file.
                    byteCount = Math.min(read, byteCount);
                    CacheFile.this.readBuffer.copyTo(sink, 0, byteCount);
                    position += byteCount;

                    // Append to the file and keep a bounded tail in memory.
                    io.write(MAGIC.size() + 16L + upstreamPosition, CacheFile.this.readBuffer.clone(), read);
                    // Tail and length change together under the lock so readers see a consistent
                    // window.
                    synchronized (CacheFile.this) {
                        CacheFile.this.tailBuffer.write(CacheFile.this.readBuffer, read);
                        if (CacheFile.this.tailBuffer.size() > CacheFile.this.maxTailSize) {
                            CacheFile.this.tailBuffer.skip(CacheFile.this.tailBuffer.size() - CacheFile.this.maxTailSize);
                        }
                        // Length grows only after the file write, so readers sent to the file find
                        // the bytes there.
                        CacheFile.this.length += read;
                    }

                    return byteCount;
                } finally {
                    // Wake up anybody waiting for updates to the file.
                    synchronized (CacheFile.this) {
                        // Runs even when the upstream read throws, so a waiting reader can take
                        // over as writer.
                        CacheFile.this.writerThread = null;
                        CacheFile.this.notifyAll();
                    }
                }
            }
        }

        @Override
        public Timeout timeout() {
            return timeout;
        }
    }

    /**
     * Commit this file: write the metadata after the body and mark the header
     * as valid.
     */
    public void commit(long length) throws IOException {
        // Write the metadata at the end of the file.
        writeMetadata(length);
        // Metadata is forced to disk before the header names it as valid.
        file.getChannel().force(false);

        // Update the header to mark the metadata as committed.
        writeHeader(CacheFile.MAGIC, length, metadata.size());
        file.getChannel().force(false);

        synchronized (this) {
            // Set under the lock so readers waiting at the end see it and return -1.
            this.complete = true;
        }

        IpAddressUtils.closeQuietly(upstream);
        upstream = null;
    }
}
