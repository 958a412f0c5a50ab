package unnamed;

import android.util.SparseArray;

/**
 * A cache of {@link TimestampAdjuster}s keyed by track id.
 */
public final class TrackCache {

  public final SparseArray<TimestampAdjuster> tracks;

  /**
   * Create a new instance.
   */
  public TrackCache() {
    tracks = new SparseArray<>();
  }

  /**
   * Retrieve an instance for the track with a given id.
   *
   * @param isMaster Whether a missing entry should be created.
   * @param trackId The identifier of the matching track.
   * @param firstSampleTimestampUs The timestamp passed to a newly created entry.
   * @return The corresponding cache entry, or null if it is absent or not initialized and
   *     {@code isMaster} is false.
   */
  public TimestampAdjuster getOrCreate(boolean isMaster, int trackId,
      long firstSampleTimestampUs) {
    TimestampAdjuster adjuster = tracks.get(trackId);
    if (isMaster && adjuster == null) {
      adjuster = new TimestampAdjuster(firstSampleTimestampUs);
      tracks.put(trackId, adjuster);
    }
    // A master always gets an entry, creating one with firstSampleTimestampUs when none exists. A
    // non-master gets one only after a master created it and it is initialized. An existing entry
    // ignores firstSampleTimestampUs.
    return isMaster || (adjuster != null && adjuster.isInitialized()) ? adjuster : null;
  }

  /**
   * Clear all cached entries.
   */
  public void clear() {
    tracks.clear();
  }

}
