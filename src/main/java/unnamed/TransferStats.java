/*
 * Holds nine public int counters for cache, buffer, flush, rename and blocking events and formats
 * them as one line of abbreviated labels.
 */
package unnamed;

public final class TransferStats {
  public int cacheInsertCount;
  public int cacheRemoveCount;
  public int inputBufferCount;

  public int outputFlushCount;
  public int outputBufferCount;
  public int renameCount;

  public int skipOnBlockCount;
  public int diskOpenBlockCount;

  public int mcdobCount;

  public synchronized void sync() {

  }

  /**
   * Calls the empty synchronized sync() first, taking and releasing the instance lock before the
   * counters are read.
   */
  public String describe() {
    sync();
     return "cic:" + cacheInsertCount + " crc:" + cacheRemoveCount +
     " ibc:" + inputBufferCount +
     " ofc:" + outputFlushCount +
     " obc:" + outputBufferCount + " ren:" + renameCount +
     " sob:" + skipOnBlockCount + " dob:" + diskOpenBlockCount +
     " mcdob:" + mcdobCount;
  }
}
