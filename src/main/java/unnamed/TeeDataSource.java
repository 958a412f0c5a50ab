package unnamed;

import java.io.IOException;

public final class TeeDataSource implements DataSource3 {

  public final DataSource3 upstream;
  public final ByteSink sink;

  /**
   * @param upstream The upstream {@link DataSource3}.
   * @param sink A {@link ByteSink} to which data read from the upstream {@link DataSource3} should
   *     be written.
   */
  public TeeDataSource(DataSource3 upstream, ByteSink sink) {
    this.upstream = Assertions.checkNotNull(upstream);
    this.sink = Assertions.checkNotNull(sink);
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    long dataLength = upstream.open(dataSpec);
    // An unbounded request (length -1) reaches the sink with the length upstream resolved. For
    // example, -1 with 4096 reported becomes 4096.
    DataSpec contentLength = dataSpec.length == -1L && dataLength != -1L
        ? new DataSpec(dataSpec.uri, dataSpec.position, dataSpec.limit, dataLength, dataSpec.key, dataSpec.flags)
        : dataSpec;
    sink.open(contentLength);
    return dataLength;
  }

  @Override
  public void close() throws IOException {
    // The sink is closed even when closing upstream throws.
    try {
      upstream.close();
    } finally {
      sink.close();
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int max) throws IOException {
    int num = upstream.read(buffer, offset, max);
    // Only positive counts are copied; end of input and zero-length reads never reach the sink.
    if (num > 0) {
      sink.write(buffer, offset, num);
    }
    return num;
  }

}
