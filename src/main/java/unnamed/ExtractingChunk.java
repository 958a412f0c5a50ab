/*
 * Media chunk that loads its byte range from a data source, runs an extractor over it, and
 * forwards the extracted samples and format to the track output. The chunk registers itself with
 * the extractor and receives format and DRM callbacks. It shifts each sample time, and the
 * format's subsample offset, by timeOffsetUs. load can be cancelled from another thread, and after
 * an interruption it resumes where it stopped, because loadPosition records the bytes consumed.
 */
package unnamed;

import com.google.android.exoplayer.MediaFormat;

import java.io.IOException;

public class ExtractingChunk extends BaseMediaChunk implements ExtractorOutputWrapper.OutputListener {
    /**
     * volatile, so writes from load and cancelLoad are seen by threads reading them through
     * getBytesLoaded or the read loop.
     */
    public volatile int loadPosition;
    public volatile boolean loadCanceled;

    public final ExtractorOutputWrapper extractor;
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final long timeOffsetUs;

    public MediaFormat mediaFormat;
    public DrmInitData drmInitData;

    public ExtractingChunk(DataSource3 dataSource3, DataSpec dataSpec, int trackType, BaseJsonRequest baseJsonRequest, long startTimeUs, long endTimeUs, int nextChunkIndex, long timeOffsetUs, ExtractorOutputWrapper extractor, MediaFormat mediaFormat, int maxVideoWidth, int maxVideoHeight, DrmInitData drmInitData, boolean endOfStream, int substartBlockIndex) {
        super(dataSource3, dataSpec, trackType, baseJsonRequest, startTimeUs, endTimeUs, nextChunkIndex, endOfStream, substartBlockIndex);
        this.extractor = extractor;
        this.timeOffsetUs = timeOffsetUs;
        this.maxVideoWidth = maxVideoWidth;
        this.maxVideoHeight = maxVideoHeight;
        this.mediaFormat = adjustFormat(mediaFormat, timeOffsetUs, maxVideoWidth, maxVideoHeight);
        this.drmInitData = drmInitData;
    }

    @Override
    public final long getBytesLoaded() {
        return this.loadPosition;
    }

    @Override
    public final void cancelLoad() {
        this.loadCanceled = true;
    }

    @Override
    public final void load() throws IOException, InterruptedException {
        // Requests only the bytes past loadPosition, so a retry continues instead of re-reading
        // from the chunk start.
        DataSpec loadDataSpec = ArrayUtil.getRemainderDataSpec(this.dataSpec, this.loadPosition);

        try {
            ExtractorInput input = new DefaultExtractorInput(this.dataSource, loadDataSpec.position, this.dataSource.open(loadDataSpec));
            // Attaches the extractor only on the first attempt; a resumed load keeps the earlier
            // attachment.
            if(this.loadPosition == 0) {
                this.extractor.attach(this);
            }

            int result = 0;

            try {
                // Reads until readSample returns non-zero or the load is cancelled. Cancellation
                // is checked between reads, not during one.
                while(result == 0 && !this.loadCanceled) {
                    result = this.extractor.readSample(input);
                }
            } finally {
                // Runs in finally so progress is saved even when reading throws. The value is
                // relative to the chunk start: input at 5,000 with dataSpec.position 3,000 gives
                // loadPosition 2,000.
                this.loadPosition = (int)(input.getPosition() - this.dataSpec.position);
            }
        } finally {
            this.dataSource.close();
        }

    }

    @Override
    public final MediaFormat getMediaFormat() {
        return this.mediaFormat;
    }

    @Override
    public final DrmInitData getDrmInitData() {
        return this.drmInitData;
    }

    @Override
    public final void onSeekMap(SeekMap seekMap) {
    }

    @Override
    public final void onDrmInit(DrmInitData drmInitData) {
        this.drmInitData = drmInitData;
    }

    @Override
    public final void setMediaFormat(MediaFormat mediaFormat) {
        this.mediaFormat = adjustFormat(mediaFormat, this.timeOffsetUs, this.maxVideoWidth, this.maxVideoHeight);
    }

    @Override
    public final int read(ExtractorInput input, int length, boolean allowEndOfStream) throws IOException, InterruptedException {
        return this.getTrackOutput().read(input, length, allowEndOfStream);
    }

    @Override
    public final void consumeSampleData(ParsableByteArray sampleData, int length) {
        this.getTrackOutput().consumeSampleData(sampleData, length);
    }

    @Override
    public final void commitSample(long sampleTimeUs, int flags, int sampleSize, int offset, byte[] encryptionKey) {
        // Shifts sample times into the output timeline: 40,000 µs with a 1,000,000 µs offset
        // commits 1,040,000.
        this.getTrackOutput().commitSample(sampleTimeUs + this.timeOffsetUs, flags, sampleSize, offset, encryptionKey);
    }

    @Override
    public final boolean isLoadCanceled() {
        return this.loadCanceled;
    }

    /**
     * Returns null for a null format. A non-zero offset is added to the subsample offset unless
     * that offset equals Long.MAX_VALUE; for example, 1,000 plus 5,000,000 gives 5,001,000. Max
     * video dimensions are applied unless both are -1.
     */
    public static MediaFormat adjustFormat(MediaFormat mediaFormat, long timeOffsetUs, int maxVideoWidth, int maxVideoHeight) {
        if(mediaFormat == null) {
            return null;
        } else {
            if(timeOffsetUs != 0L) {
                long subsampleOffsetUs = mediaFormat.subsampleOffsetUs;
                if(subsampleOffsetUs != 9223372036854775807L) {
                    mediaFormat = mediaFormat.copyWithSubsampleOffsetUs(subsampleOffsetUs + timeOffsetUs);
                }
            }

            return maxVideoWidth != -1 || maxVideoHeight != -1?mediaFormat.copyWithMaxVideoDimensions(maxVideoWidth, maxVideoHeight):mediaFormat;
        }
    }
}
