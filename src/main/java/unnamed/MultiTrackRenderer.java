package unnamed;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.MediaFormat;

import java.io.IOException;
import java.util.Arrays;

/**
 * Renders media from the tracks of one or more {@link SampleSource3}s.
 * <p> Subclasses use {@link #readSource(long, qk0, sk0)}
 * and {@link #getFormat(int)} to access media represented by {@link #trackSources}.
 */
public abstract class MultiTrackRenderer extends yk0 {

    /**
     * The tracks of the sources passed to the constructor.
     */
    public final SampleSource3.SampleTrack[] trackSources;

    /**
     * Parallel arrays filled by prepare(), where entry i is renderer track i. One holds the index
     * into trackSources and the other holds the format index within that source. Both are null
     * until prepare() returns true.
     */
    public int[] selectedTrackIndices;
    public int[] selectedFormatIndices;
    public SampleSource3.SampleTrack selectedTrack;
    public int selectedFormatIndex;
    public long durationUs;


    /**
     * Creates a new {@code MultiTrackRenderer}.
     *
     * @param trackSources The {@link SampleSource3}s from which to read media.
     */
    public MultiTrackRenderer(SampleSource3... trackSources) {
        // The array holds one track per source, in the order the sources are passed.
        this.trackSources = new SampleSource3.SampleTrack[trackSources.length];
        for (int i = 0; i < trackSources.length; i++) {
            this.trackSources[i] = trackSources[i].getTrack();
        }
    }

    @Override
    public final boolean prepare(long positionUs) throws ExoPlaybackException {
        boolean allSourcesPrepared = true;
        for (int i = 0; i < trackSources.length; i++) {
            // "&=" does not short-circuit, so every source keeps buffering even after one reports
            // it is not ready.
            allSourcesPrepared &= trackSources[i].continueBuffering(positionUs);
        }
        if (!allSourcesPrepared) {
            return false;
        }

        // Count the tracks.
        int trackCount = 0;
        // The total is only an upper bound. The arrays are trimmed to the supported count below.
        for (int i = 0; i < trackSources.length; i++) {
            trackCount += trackSources[i].getTrackState();
        }
        int[] trackIndices = new int[trackCount];
        int[] formatIndices = new int[trackCount];

        // Compose selections for tracks whose format is supported.
        long durationUs = 0;
        int currentTrackIndex = 0;
        for (int trackSourceIndex = 0; trackSourceIndex < trackSources.length; trackSourceIndex++) {
            SampleSource3.SampleTrack source = trackSources[trackSourceIndex];
            int trackSourceFormatCount = source.getTrackState();
            for (int formatIndex = 0; formatIndex < trackSourceFormatCount; formatIndex++) {
                MediaFormat trackFormat = source.getFormat(formatIndex);
                boolean supported;
                try {
                    supported = isFormatSupported(trackFormat);
                } catch (MediaCodecUtil.DecoderQueryException e) {
                    throw new ExoPlaybackException(e);
                }
                if (supported) {
                    trackIndices[currentTrackIndex] = trackSourceIndex;
                    formatIndices[currentTrackIndex] = formatIndex;
                    currentTrackIndex++;
                    // A track duration of -1 makes the total -1; a duration of -2 is skipped.
                    if (durationUs != -1L) {
                        long trackDurationUs = trackFormat.durationUs;
                        if (trackDurationUs == -1L) {
                            durationUs = -1L;
                        } else if (trackDurationUs != -2L) {
                            // For example, supported durations of 5000000 and 8000000 give
                            // 8000000. Once a -1 is seen, later values are ignored.
                            durationUs = Math.max(durationUs, trackDurationUs);
                        }
                    }
                }
            }
        }

        this.durationUs = durationUs;
        selectedTrackIndices = Arrays.copyOf(trackIndices, currentTrackIndex);
        selectedFormatIndices = Arrays.copyOf(formatIndices, currentTrackIndex);
        return true;
    }

    @Override
    public void enable(int track, long positionUs, boolean joining) throws ExoPlaybackException {
        // The position is adjusted before enabling, and onPositionReset receives the same adjusted
        // value.
        positionUs = adjustPosition(positionUs);
        // track indexes the selected arrays, not trackSources.
        selectedTrack = trackSources[selectedTrackIndices[track]];
        selectedFormatIndex = selectedFormatIndices[track];

        selectedTrack.enable(selectedFormatIndex, positionUs);
        onPositionReset(positionUs);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public void release2() throws ExoPlaybackException {
        for (int i = 0; i < trackSources.length; i++) {
            trackSources[i].release();
        }
    }

    @Override
    public void disable() throws ExoPlaybackException {
        selectedTrack.disable(selectedFormatIndex);
        selectedTrack = null;
    }

    @Override
    public long getCurrentPositionUs() {
        return selectedTrack.getBufferedPositionUs();
    }

    @Override
    public void maybeThrowError() throws ExoPlaybackException {
        // With no track enabled, errors from every source are surfaced.
        if (selectedTrack != null) {
            maybeThrowTrackError(selectedTrack);
        } else {
            for (int i = 0; i < trackSources.length; i++) {
                maybeThrowTrackError(trackSources[i]);
            }
        }
    }

    @Override
    public final int getTrackCount() {
        return selectedFormatIndices.length;
    }

    @Override
    public final void seekTo(long positionUs) throws ExoPlaybackException {
        positionUs = adjustPosition(positionUs);
        selectedTrack.seekToUs(positionUs);
        // After the seek, the largest sample timestamp from the track, if reported, replaces the
        // requested position.
        positionUs = seekToSyncedPosition(positionUs);
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
        positionUs = adjustPosition(positionUs);
        // Readiness is checked at the adjusted position before the synced position can replace it.
        boolean sourceIsReady = selectedTrack.hasDataAt(selectedFormatIndex, positionUs);
        positionUs = seekToSyncedPosition(positionUs);
        doRender(positionUs, elapsedRealtimeUs, sourceIsReady);
    }

    @Override
    public final MediaFormat getFormat(int index) {
        return trackSources[selectedTrackIndices[index]].getFormat(selectedFormatIndices[index]);
    }

    /**
     * Takes over the position reported by the selected track, unless it reports {@link Long#MIN_VALUE}.
     *
     * @param positionUs The current position.
     * @return The position to continue from.
     */
    private long seekToSyncedPosition(long positionUs) throws ExoPlaybackException {
        // Runs on every render, so onPositionReset fires each time the track reports a timestamp.
        long sourcePositionUs = selectedTrack.getLargestSampleTimestamp(selectedFormatIndex);
        if (sourcePositionUs != Long.MIN_VALUE) {
            positionUs = sourcePositionUs;
            onPositionReset(positionUs);
        }
        return positionUs;
    }

    private void maybeThrowTrackError(SampleSource3.SampleTrack track) throws ExoPlaybackException {
        try {
            track.maybeThrowError();
        } catch (IOException e) {
            throw new ExoPlaybackException(e);
        }
    }

    /**
     * Returns whether a given {@link MediaFormat} can be rendered.
     *
     * @param mediaFormat The {@link MediaFormat}.
     * @return Whether the {@link MediaFormat} can be rendered.
     */
    public abstract boolean isFormatSupported(MediaFormat mediaFormat)
            throws MediaCodecUtil.DecoderQueryException;

    /**
     * Invoked to adjust a playback position. The default implementation returns it unchanged.
     *
     * @param positionUs The playback position to adjust.
     * @return The adjusted position.
     */
    public long adjustPosition(long positionUs) {
        return positionUs;
    }

    /**
     * Called when the renderer is re-positioned, either due
     * to an explicit seek or to a position reported by the selected track.
     *
     * @param positionUs The new playback position in microseconds.
     */
    public abstract void onPositionReset(long positionUs) throws ExoPlaybackException;

    /**
     * Renders a single frame.
     *
     * @param positionUs                The current media time in microseconds.
     * @param elapsedRealtimeUs         The elapsed realtime in microseconds.
     * @param rendererSourcesReady      Whether the selected track has data at the position.
     * @throws ExoPlaybackException If an error occurs during rendering.
     */
    public abstract void doRender(long positionUs, long elapsedRealtimeUs,
                                     boolean rendererSourcesReady) throws ExoPlaybackException;

    /**
     * Reads data from the selected track.
     */
    public final int readSource(long timeUs, qk0 formatHolder,
                                   sk0 buffer) {
        return selectedTrack.readData(selectedFormatIndex, timeUs, formatHolder, buffer);
    }

}
