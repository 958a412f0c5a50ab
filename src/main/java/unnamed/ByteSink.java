/*
 * Byte output contract: set up from a DataSpec, written from buffer slices, then closed.
 */
package unnamed;

import java.io.IOException;

public interface ByteSink {
    ByteSink addInterceptor(DataSpec dataSpec) throws IOException;

    void write(byte[] buffer, int offset, int amount) throws IOException;

    void close() throws IOException;
}
