package unnamed;

/**
 * A {@link SeekPositionMap} implementation, which supports seeking within a fixed set of seek points.
 */
public final class SeekableTable implements SeekPositionMap {

    public final int[] sizes;
    public final long[] offsets;
    public final long[] durations;
    public final long[] timesUs;
    public final int length;

    /**
     * Constructs a seek map from tables containing chunk sizes, offsets, durations, and
     * timestamps.
     *
     * @param sizes Chunk size.
     * @param offsets Chunk offset.
     * @param durations Chunk duration.
     * @param timesUs Time for each chunk.
     */
    public SeekableTable(int[] sizes, long[] offsets, long[] durations, long[] timesUs) {
        // The arrays are kept by reference, and all four are read by the same index. length is
        // taken from sizes alone, so the others must be at least that long.
        this.sizes = sizes;
        this.offsets = offsets;
        this.durations = durations;
        this.timesUs = timesUs;
        length = sizes.length;
    }

    /**
     * timesUs must be in ascending order for the binary search to return a meaningful index.
     */
    public int indexFor(long timeUs) {
        return ArrayUtil.binarySearchFloor(timesUs, timeUs, true, true);
    }

    @Override public boolean isSeekable() {
        return true;
    }

    /**
     * The offset is read at the index chosen by time, so offsets[i] must belong to the chunk at
     * timesUs[i].
     */
    @Override public long getOffset(long timeUs) {
        int tableIndex = indexFor(timeUs);
        return offsets[tableIndex];
    }
}
