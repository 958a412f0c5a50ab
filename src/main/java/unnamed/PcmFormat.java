/*
 * Describes one PCM stream layout and converts between byte counts and microseconds for it.
 * Conversions rely on the bytesPerSecond and bytesPerFrame passed to the constructor.
 * anchorPosition and writtenBytes form a mutable pair, set together through setAnchor.
 */
package unnamed;

public final class PcmFormat {
  public final int bytesPerFrame;
  public final int channels;
  public final int bytesPerSecond;
  public final int sampleRate;
  public final int encoding;
  public final int bytesPerSample;
  public long anchorPosition;
  public long writtenBytes;

  public PcmFormat(
      int channels,
      int sampleRate,
      int bytesPerSecond,
      int bytesPerFrame,
      int bytesPerSample,
      int encoding) {
    this.channels = channels;
    this.sampleRate = sampleRate;
    this.bytesPerSecond = bytesPerSecond;
    this.bytesPerFrame = bytesPerFrame;
    this.bytesPerSample = bytesPerSample;
    this.encoding = encoding;
  }

  public long getDurationUs() {
    // Counts whole frames only: at 44100 Hz stereo 16-bit (4 bytes per frame), writtenBytes 176400
    // is 44100 frames, or 1000000 us.
    return (writtenBytes / bytesPerFrame) * 1_000_000L / sampleRate;
  }

  public int getBytesPerFrame() {
    return bytesPerFrame;
  }

  public int getEncoding() {
    return encoding;
  }

  public int getChannels() {
    return channels;
  }

  public int getSampleRate() {
    return sampleRate;
  }

  public long bytesToDurationUs(long bytes) {
    return (bytes * 1000000L) / bytesPerSecond;
  }

  public int computeBytesPerSecond() {
    // Derived from the fields, independent of the bytesPerSecond passed to the constructor.
    return sampleRate * bytesPerSample * channels;
  }

  public long durationUsToBytes(long durationUs) {
    // Rounds down to a frame boundary before adding anchorPosition: 10 us at 176400 bytes/s is
    // 1.76 bytes, which becomes 0.
    return ((durationUs * bytesPerSecond / 1000000L) / bytesPerFrame) * bytesPerFrame + anchorPosition;
  }

  public boolean isAnchored() {
    // An anchor at position 0 counts as unset.
    return anchorPosition != 0 && writtenBytes != 0;
  }

  public void setAnchor(long anchorPosition, long writtenBytes) {
    this.anchorPosition = anchorPosition;
    this.writtenBytes = writtenBytes;
  }
}
