package unnamed;

import java.nio.ByteBuffer;

/**
 * Holds a buffer for input to a decoder, along with various supporting data.
 */
public final class DecoderInputBuffer {

  /**
   * Buffer replacement modes, which can be used to control the way that buffers are replaced when
   * their size needs to be increased.
   */
  public static final int MODE_DISABLED = 0;
  public static final int MODE_NORMAL = 1;
  public static final int MODE_DIRECT = 2;

  public final CryptoInfoHolder cryptoInfo = new CryptoInfoHolder();
  public int flags;
  public int size;
  public long timeUs;
  public ByteBuffer data;
  public final int bufferReplacementMode;

  public DecoderInputBuffer(int bufferReplacementMode) {
    this.bufferReplacementMode = bufferReplacementMode;
  }

  public void ensureCapacity(int length) throws IllegalStateException {
    if (data == null) {
      data = allocateBuffer(length);
      return;
    }
    int currentCapacity = data.capacity();
    int currentPosition = data.position();
    int requiredCapacity = currentPosition + length;
    if (currentCapacity >= requiredCapacity) {
      return;
    }
    ByteBuffer newData = allocateBuffer(requiredCapacity);
    if (currentPosition > 0) {
      data.position(0);
      data.limit(currentPosition);
      newData.put(data);
    }
    data = newData;
  }

  /**
   * Returns whether bit 0x2 of {@link #flags} is set.
   */
  public boolean isFlag2Set() {
    return (flags & 2) != 0;
  }

  /**
   * Returns whether bit 0x1 of {@link #flags} is set.
   */
  public boolean isFlag1Set() {
    return (flags & 1) != 0;
  }

  /**
   * Returns whether bit 0x8000000 of {@link #flags} is set.
   */
  public boolean hasFirstSampleFlag() {
    return (flags & 0x8000000) != 0;
  }

  /**
   * Clears {@link #data} if a buffer exists; its position and limit are simply adjusted.
   */
  public void clearData() {
    if (data != null) {
      data.clear();
    }
  }

  private ByteBuffer allocateBuffer(int size) {
    switch (bufferReplacementMode) {
      case MODE_NORMAL:
        return ByteBuffer.allocate(size);
      case MODE_DIRECT:
        return ByteBuffer.allocateDirect(size);
      case MODE_DISABLED:
      default:
        int currentCapacity = data == null ? 0 : data.capacity();
        throw new IllegalStateException("Buffer too small (" + currentCapacity + " < " + size + ")");
    }
  }
}
