/*
 * Each open and read must first clear the shared NetworkLock at this source's fixed priority, then
 * delegates to the wrapped source.
 */
package unnamed;

import com.google.android.exoplayer.upstream.NetworkLock;

import java.io.IOException;

/**
 * Forwards every call to upstream; open and read first pass priority to
 * NetworkLock.instance.proceedOrThrow, close does not.
 */
public final class LockedDataSource implements DataSource3 {

  public final int priority;
  public final DataSource3 upstream;

  public LockedDataSource(int priority, DataSource3 upstream) {
    this.priority = priority;
    this.upstream = Assertions.checkNotNull(upstream);
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // The lock is checked before opening, so a rejected call never reaches upstream.
    NetworkLock.instance.proceedOrThrow(priority);
    return upstream.open(dataSpec);
  }

  @Override
  public void close() throws IOException {
    upstream.close();
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    // Checking on every read lets a higher-priority holder stop a transfer that is already open.
    NetworkLock.instance.proceedOrThrow(priority);
    return upstream.read(buffer, offset, readLength);
  }
}
