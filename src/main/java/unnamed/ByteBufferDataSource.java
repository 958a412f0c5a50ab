/*
 * Exposes a ByteBuffer as a seekable DataSource whose offsets are buffer positions, so seek,
 * position and read all share and move the buffer's single position. map and transferTo hand out
 * slices over the same memory rather than copies, and close does nothing.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * A data source reading from a {@link java.nio.ByteBuffer}.
 *
 * @see java.nio.ByteBuffer
 */
public class ByteBufferDataSource implements DataSource {

    public ByteBuffer bytebuffer;

    public ByteBufferDataSource(ByteBuffer buff) {
        bytebuffer = buff;
    }

    public ByteBufferDataSource(byte[] data) {
        bytebuffer = ByteBuffer.wrap(data);
    }

    @Override
    public ByteBuffer map(long start, long size) throws IOException {
        // Saving the position lets mapping leave the read cursor where it was; the slice starts at
        // start and is limited to size, e.g. map(10, 4) covers bytes 10 to 13.
        int oldPos = bytebuffer.position();
        ((Buffer) bytebuffer).position(Casts.toInt(start));
        ByteBuffer result = bytebuffer.slice();
        ((Buffer) result).limit(Casts.toInt(size));
        ((Buffer) bytebuffer).position(oldPos);
        return result;
    }

    @Override
    public void seek(long pos) throws IOException {
        ((Buffer) bytebuffer).position(Casts.toInt(pos));
    }

    @Override
    public long position() throws IOException {
        return bytebuffer.position();
    }

    @Override
    public int read(ByteBuffer buf) throws IOException {
        int read = 0;
        // End of data is reported as -1 only when the destination still has room; with a full
        // destination the else branch returns 0.
        if (bytebuffer.remaining() == 0 && buf.remaining() != 0) {
            read = -1;
        } else {
            int r = Math.min(buf.remaining(), bytebuffer.remaining());
            // With a backing array the bytes are copied straight from it, so the position must be
            // advanced by hand; otherwise get() advances it.
            if (bytebuffer.hasArray()) {
                buf.put(bytebuffer.array(), bytebuffer.arrayOffset() + bytebuffer.position(), r);
                ((Buffer) bytebuffer).position(bytebuffer.position() + r);
            } else {
                byte[] b = new byte[r];
                bytebuffer.get(b);
                buf.put(b);
            }
            read = r;
        }
        return read;
    }

    @Override
    public long size() throws IOException {
        // Capacity, not limit, is reported as the size.
        return bytebuffer.capacity();
    }

    @Override
    public void close() throws IOException {
    }

    @Override
    public long transferTo(long start, long count, WritableByteChannel target) throws IOException {
        ((Buffer) bytebuffer).position(Casts.toInt(start));
        // Unlike map, the buffer's position is left at start, and the count returned is whatever
        // the channel accepts in one write.
        ByteBuffer tmp = bytebuffer.slice();
        ((Buffer) tmp).limit(Casts.toInt(count));
        return target.write(tmp);
    }
}
