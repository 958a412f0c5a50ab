package unnamed;

import java.nio.ByteBuffer;

/**
 * Utilities Helping to read data from a ByteBuffer.
 */
public final class ByteBufferUtil {

  /**
   * Reads {@code size} bytes from the given {@code buffer} and returns them as a {@code long}.
   */
  public static long readUnsigned(final ByteBuffer buffer, final int size) {
    long value;
    // Only sizes 1, 2, 3, 4 and 8 are read; any other size throws.
    switch (size) {
      case 1:
        value = ByteReader.readUnsignedByte(buffer);
        break;
      case 2:
        value = ByteReader.readUnsignedShort(buffer);
        break;
      case 3:
        value = ByteReader.readUnsignedMedium(buffer);
        break;
      case 4:
        value = ByteReader.readInt(buffer) & 0xFFFFFFFFL;
        break;
      case 8:
        // Eight bytes fill the long, so values above Long.MAX_VALUE come back negative.
        value = ByteReader.readLong(buffer);
        break;
      default:
        throw new RuntimeException("I don't know how to read " + size + " bytes");
    }
    return value;
  }
}
