package unnamed;

import java.io.IOException;

/**
 * A {@link DataSource3} for reading from a byte array.
 */
public final class ByteArrayDataSource implements DataSource3 {

  public final byte[] data;

  public int readPosition;
  public int bytesRemaining;

  /**
   * Constructs a new data source that reads from {@code data}.
   *
   * @param data The data to be read.
   */
  public ByteArrayDataSource(byte[] data) {
    // An empty array is rejected here, so open() never sees zero-length data.
    Assertions.checkNotNull(data);
    Assertions.checkArgument(data.length > 0);
    this.data = data;
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // Position and length are cast to int; length -1 means read to the end. Example: 10 bytes,
    // position 4, length -1 gives 6.
    readPosition = (int) dataSpec.position;
    bytesRemaining = (int) (dataSpec.length == -1 ? data.length - dataSpec.position
        : dataSpec.length);
    // An empty range or one past the end of the array is refused before any read.
    if (bytesRemaining <= 0 || readPosition + bytesRemaining > data.length) {
      throw new IOException("Unsatisfiable range: [" + readPosition + ", " + dataSpec.length
          + "], length: " + data.length);
    }
    return bytesRemaining;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    // -1 signals the end of the opened range.
    if (bytesRemaining == 0) {
      return -1;
    }
    // Reads are clamped to what remains, so a request never runs past the range.
    readLength = Math.min(readLength, bytesRemaining);
    System.arraycopy(data, readPosition, buffer, offset, readLength);
    readPosition += readLength;
    bytesRemaining -= readLength;
    return readLength;
  }

  @Override
  public void close() throws IOException {
    // Do nothing.
  }

}
