/*
 * Turns 33-bit 90 kHz PTS values into microseconds. It undoes counter wrap-around by staying near
 * the previous PTS, and shifts the first sample to firstSampleTimeUs.
 */
package unnamed;

public final class TimestampAdjuster
{
  public static final long MAX_TIMESTAMP = 9223372036854775807L;
  /**
   * 2^33, the point at which a 33-bit PTS counter wraps.
   */
  public static final long PTS_WRAP_VALUE = 8589934592L;
  public volatile long lastPts;
  public final long firstSampleTimeUs;
  public long timestampOffset;

  public TimestampAdjuster(long firstSampleTimeUs)
  {
    this.firstSampleTimeUs = firstSampleTimeUs;
    // Long.MIN_VALUE serves as the "no sample yet" marker that adjustTimestamp and isInitialized
    // test for.
    this.lastPts = -9223372036854775808L;
  }

  public void reset()
  {
    this.lastPts = -9223372036854775808L;
  }

  public long adjustTimestamp(long pts)
  {
    if (this.lastPts != -9223372036854775808L)
    {
      // Choose the wrap-around candidate closest to the previous PTS
      long wrapCount = (this.lastPts + 4294967296L) / PTS_WRAP_VALUE;
      long lowerPts = pts + PTS_WRAP_VALUE * (wrapCount - 1L);
      pts += PTS_WRAP_VALUE * wrapCount;
      if (Math.abs(lowerPts - this.lastPts) < Math.abs(pts - this.lastPts))
        pts = lowerPts;
    }
    long timeUs = ptsToUs(pts);
    // The offset is fixed only on the first sample after construction or reset, and never when
    // firstSampleTimeUs is Long.MAX_VALUE, in which case it stays 0.
    if ((this.firstSampleTimeUs != 9223372036854775807L) && (this.lastPts == -9223372036854775808L))
      this.timestampOffset = (this.firstSampleTimeUs - timeUs);
    this.lastPts = pts;
    return this.timestampOffset + timeUs;
  }

  public boolean isInitialized()
  {
    return this.lastPts != -9223372036854775808L;
  }

  public static long ptsToUs(long pts)
  {
    // At 90,000 ticks per second, a PTS of 90000 becomes 1,000,000 µs; the multiplication comes
    // before the division to keep precision.
    return pts * 1000000L / 90000L;
  }

  public static long usToPts(long timeUs)
  {
    return timeUs * 90000L / 1000000L;
  }
}
