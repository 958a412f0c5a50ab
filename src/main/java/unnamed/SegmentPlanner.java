/*
 * Splits fixed-size samples stored in chunks into read segments of at most BUFFER_SIZE bytes,
 * recording each segment's file offset, byte size, start time and flags. buildSegments first
 * counts segments per chunk with a ceiling division so every array can be sized exactly. It then
 * walks each chunk again, filling the arrays in order.
 */
package unnamed;

/**
 * Provides logic for building a {@link SegmentTable}.
 */
public final class SegmentPlanner {

  /**
   * Stores information about each segment.
   */
  public static final class SegmentTable {
    /**
     * Parallel arrays with one entry per segment; maxSize is the largest value in sizes.
     */
    public final long[] positions;
    public final int[] sizes;
    public final int maxSize;
    public final long[] timesUs;
    public final int[] flags;

    public SegmentTable(long[] positions, int[] sizes, int maxSize, long[] timesUs, int[] flags) {
      this.positions = positions;
      this.sizes = sizes;
      this.maxSize = maxSize;
      this.timesUs = timesUs;
      this.flags = flags;
    }
  }

  public static final int BUFFER_SIZE = 8192;

  /**
   * Splits the chunks into segments of at most {@code BUFFER_SIZE} bytes and builds a
   * {@link SegmentTable} from them.
   */
  public static SegmentTable buildSegments(int sampleSize, long[] offsets,
      int[] samplesPerChunk, long sampleDurationUs) {
    // sampleSize must be positive; above BUFFER_SIZE this becomes 0. E.g. sampleSize 4 gives 2048
    // samples per segment.
    int samplesPerSegment = BUFFER_SIZE / sampleSize;
    int totalSegments = 0;
    for (int samples : samplesPerChunk) {
      totalSegments += ArrayUtil.ceilDivide(samples, samplesPerSegment);
    }
    long[] segmentOffsets = new long[totalSegments];
    int[] segmentSizes = new int[totalSegments];
    long[] segmentTimesUs = new long[totalSegments];
    int[] segmentSampleDescriptionIndices = new int[totalSegments];
    int sampleIndex = 0;
    int segmentIndex = 0;
    int maxSegmentSize = 0;
    for (int chunkIndex = 0; chunkIndex < samplesPerChunk.length; chunkIndex++) {
      int chunkSampleCount = samplesPerChunk[chunkIndex];
      long segmentOffset = offsets[chunkIndex];
      // A chunk of 5000 samples at 2048 per segment yields segments of 2048, 2048 and 904 samples,
      // each starting in the file where the previous one ended.
      while (chunkSampleCount > 0) {
        int segmentSamples = Math.min(samplesPerSegment, chunkSampleCount);
        segmentOffsets[segmentIndex] = segmentOffset;
        segmentSizes[segmentIndex] = sampleSize * segmentSamples;
        maxSegmentSize = Math.max(maxSegmentSize, segmentSizes[segmentIndex]);
        // Times come from the running sample count across all chunks; with no earlier chunks, the
        // third segment above starts at 4096 * sampleDurationUs.
        segmentTimesUs[segmentIndex] = sampleIndex * sampleDurationUs;
        // Every segment gets flag value 1.
        segmentSampleDescriptionIndices[segmentIndex] = 1;
        segmentOffset += segmentSizes[segmentIndex];
        sampleIndex += segmentSamples;
        chunkSampleCount -= segmentSamples;
        segmentIndex++;
      }
    }
    return new SegmentTable(segmentOffsets, segmentSizes, maxSegmentSize, segmentTimesUs,
        segmentSampleDescriptionIndices);
  }

}
