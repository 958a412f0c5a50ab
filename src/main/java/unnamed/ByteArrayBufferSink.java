package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A {@link ByteSink} for writing to an in-memory buffer.
 */
public final class ByteArrayBufferSink implements ByteSink {

  public ByteArrayOutputStream buffer;

  /**
   * Each call replaces the buffer and drops earlier data. A length of -1 gives a growing buffer; a
   * known length presizes it, which needs c at most Integer.MAX_VALUE for the int cast.
   */
  @Override
  public ByteSink addInterceptor(vr0 dataSpec) throws IOException {
    // -1 means the length is unknown
    if (dataSpec.c == -1L) {
      buffer = new ByteArrayOutputStream();
    } else {
      ms0.a(dataSpec.c <= Integer.MAX_VALUE);
      buffer = new ByteArrayOutputStream((int) dataSpec.c);
    }
    return this;
  }

  @Override
  public void close() throws IOException {
    buffer.close();
  }

  @Override
  public void write(byte[] buffer, int offset, int length) throws IOException {
    this.buffer.write(buffer, offset, length);
  }

  /**
   * Returns the data written to the buffer, or null if the buffer is null.
   */
  public byte[] toByteArray() {
    return buffer == null ? null : buffer.toByteArray();
  }

}
