/*
 * Reads and writes the "meta" box, a container box with one version byte and three flag bytes.
 * Parsing first consumes those 4 bytes and then hands the rest of the content to the container
 * parser as child boxes. Writing follows the same order: header, version and flags, then children.
 * The size calculation adds the same 4 bytes to the header and children.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class MetaBox extends FullBox {
    public static final String TYPE = "meta";
    public int version;
    public int flags;

    public MetaBox() {
        super(TYPE);
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Reads version and flags; returns the number of bytes consumed.
     */
    public final long parse(ByteBuffer inByteBuffer) {
        version = ByteReader.readUInt8(inByteBuffer);
        flags = ByteReader.readUInt24(inByteBuffer);
        return 4;
    }

    public final void writeContent(ByteBuffer byteBuffer) {
        IsoTypeWriter.writeUInt8(byteBuffer, version);
        IsoTypeWriter.writeUInt24(byteBuffer, flags);
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public void parse(DataSource dataSource, ByteBuffer header, long contentSize, BoxParser boxParser) throws IOException {
        ByteBuffer versionAndFlags = ByteBuffer.allocate(4);
        dataSource.read(versionAndFlags);
        // The rewind is needed because read() left the position at the end, and parsing would
        // otherwise see no remaining bytes.
        parse((ByteBuffer) ((Buffer) versionAndFlags).rewind());
        // Children are parsed from whatever remains of the content, after the 4 bytes already
        // taken.
        parse(dataSource, contentSize - 4, boxParser);
    }

    @Override
    public long getSize() {
        long s = getContainerSize() + 4L;
        // The header takes 8 bytes, or 16 when the box is marked large or the size reaches 2^32.
        // For example, 100 bytes of children give 104 plus 8, so 112.
        return s + ((largeBox || s >= 1L << 32) ? 16 : 8);
    }

    @Override
    public void write(WritableByteChannel writableByteChannel) throws IOException {
        writableByteChannel.write(getHeader());
        ByteBuffer bb = ByteBuffer.allocate(4);
        writeContent(bb);
        // Rewinding resets the position that writeContent advanced, so all 4 bytes are written
        // out.
        writableByteChannel.write((ByteBuffer) ((Buffer)bb).rewind());
        writeContainer(writableByteChannel);
    }

    public int getVersion() {
        return version;
    }
}
