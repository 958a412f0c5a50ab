/*
 * Adapts the platform MediaExtractor to the SampleSource3 interfaces, with one object serving as
 * both source and track. The first continueBuffering call opens either a URI with context and
 * headers or a file-descriptor range, then records one state slot, one discontinuity flag and one
 * converted format per track. After that, enable selects a track and may seek, and readData hands
 * out, for each track, any pending discontinuity first, then the format once, then samples in the
 * extractor's interleaved order. Seeks flag all enabled tracks, and getLargestSampleTimestamp
 * clears each flag. getTrack and release count references, and the last release frees the
 * extractor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaExtractor;
import android.net.Uri;

import com.google.android.exoplayer.MediaFormat;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

@Deprecated
@TargetApi(16)
public final class ExtractorSampleSource  implements SampleSource3, SampleSource3.SampleTrack {

    public static final int TRACK_STATE_DISABLED = 0;

    public static final int TRACK_STATE_ENABLED = 1;

    public static final int TRACK_STATE_FORMAT_SENT = 2;

    public static final int TRACK_STATE_DRAINED = 3;

    public final Context context;

    public final Uri uri;

    public final Map<String, String> headers;

    public final FileDescriptor fileDescriptor;

    public final long fileDescriptorOffset;

    public final long fileDescriptorLength;


    public MediaExtractor extractor;

    public boolean prepared;
    public IOException preparationError;
    public long lastSeekPositionUs;
    public long discontinuityPositionUs;
    public int referenceCount;

    public int[] trackStates;
    public boolean[] pendingDiscontinuity;
    public MediaFormat[] trackFormats;


    /**
     * Requires API 16 or later and a non-null context and URI, while headers may be null. The
     * descriptor fields are zeroed, and because context is non-null, continueBuffering takes the
     * URI path.
     */
    public ExtractorSampleSource(Context context, Uri uri, Map<String, String> headers) {
        Preconditions.checkState(AndroidVersion.SDK_INT >= 16);
        this.context = Preconditions.checkNotNull(context);
        this.uri = Preconditions.checkNotNull(uri);
        this.headers = headers;
        this.fileDescriptor = null;
        this.fileDescriptorOffset = 0;
        this.fileDescriptorLength = 0;
    }


    /**
     * Leaves context null, which makes continueBuffering open this descriptor range instead of a
     * URI.
     */
    public ExtractorSampleSource(FileDescriptor fileDescriptor, long fileDescriptorOffset,
                                 long fileDescriptorLength) {
        Preconditions.checkState(AndroidVersion.SDK_INT >= 16);
        this.fileDescriptor = Preconditions.checkNotNull(fileDescriptor);
        this.fileDescriptorOffset = fileDescriptorOffset;
        this.fileDescriptorLength = fileDescriptorLength;
        this.context = null;
        this.uri = null;
        this.headers = null;
    }

    /**
     * Each call raises referenceCount, so release must be called as many times before the
     * extractor is actually freed.
     */
    @Override
    public SampleTrack getTrack() {
        referenceCount++;
        return this;
    }

    /**
     * Preparation runs at most once. After an IOException the error is kept and every later call
     * returns false without retrying, and maybeThrowError rethrows that same exception.
     */
    @Override
    public boolean continueBuffering(long positionUs) {
        if (!prepared && preparationError == null) {
            extractor = new MediaExtractor();
            try {
                if (context != null) {
                    extractor.setDataSource(context, uri, headers);
                } else {
                    extractor.setDataSource(fileDescriptor, fileDescriptorOffset, fileDescriptorLength);
                }
            } catch (IOException e) {
                preparationError = e;
                return false;
            }
            // Track indexes used by every other method are positions in these arrays, from 0 to
            // the extractor's track count minus one.
            trackStates = new int[extractor.getTrackCount()];
            pendingDiscontinuity = new boolean[trackStates.length];
            trackFormats = new MediaFormat[trackStates.length];
            for (int i = 0; i < trackStates.length; i++) {
                android.media.MediaFormat format = extractor.getTrackFormat(i);
                trackFormats[i] = convertFormat(format);
            }
            prepared = true;
        }
        return preparationError == null;
    }

    @Override
    public int getTrackState() {
        // Returns the track count rather than a per-track state.
        Preconditions.checkState(prepared);
        return trackStates.length;
    }

    @Override
    public MediaFormat getFormat(int track) {
        Preconditions.checkState(prepared);
        return trackFormats[track];
    }

    /**
     * The track must be disabled first. A non-zero position always seeks and flags a
     * discontinuity. At 0 the seek only happens if lastSeekPositionUs differs, and on a fresh
     * source that field is 0, so enable(track, 0) neither seeks nor flags anything.
     */
    @Override
    public void enable(int track, long positionUs) {
        Preconditions.checkState(prepared);
        Preconditions.checkState(trackStates[track] == TRACK_STATE_DISABLED);
        trackStates[track] = TRACK_STATE_ENABLED;
        extractor.selectTrack(track);
        seekInternal(positionUs, positionUs != 0);
    }

    /**
     * Consumes the track's pending discontinuity: the first call after a seek returns the seek
     * position and clears the flag, and later calls return Long.MIN_VALUE. Until it is cleared,
     * readData keeps returning -2.
     */
    @Override
    public long getLargestSampleTimestamp(int track) {
        if (pendingDiscontinuity[track]) {
            pendingDiscontinuity[track] = false;
            return discontinuityPositionUs;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public int readData(int track, long positionUs, FormatHolder formatHolder,
                        DecoderInputBuffer buffer) {
        Preconditions.checkState(prepared);
        Preconditions.checkState(trackStates[track] != TRACK_STATE_DISABLED);
        if (pendingDiscontinuity[track]) {
            return -2;
        }
        // The format goes out once per enable: -4 is returned after filling formatHolder, and
        // disable resets the state, so a re-enabled track sends its format again. DRM data is
        // looked up only on API 18 and later.
        if (trackStates[track] != TRACK_STATE_FORMAT_SENT) {
            formatHolder.format = trackFormats[track];
            formatHolder.drmInitData = AndroidVersion.SDK_INT >= 18 ? getDrmInitData() : null;
            trackStates[track] = TRACK_STATE_FORMAT_SENT;
            return -4;
        }

        // The extractor yields samples from all selected tracks in a single stream, so a sample is
        // read only when the next one belongs to this track. A negative index gives -1, and a
        // sample for another track gives -2, leaving it for that track's call.
        int extractorTrackIndex = extractor.getSampleTrackIndex();
        if (extractorTrackIndex == track) {
            // With no data buffer the sample is skipped with size 0, but its time and flags are
            // still reported.
            if (buffer.data != null) {
                int offset = buffer.data.position();
                buffer.size = extractor.readSampleData(buffer.data, offset);
                // Moves the buffer position past the bytes just written, so the data sits between
                // the old position and the new one.
                buffer.data.position(offset + buffer.size);
            } else {
                buffer.size = 0;
            }
            buffer.timeUs = extractor.getSampleTime();
            // Only the sync and encrypted bits of the extractor's flags are kept.
            buffer.flags = extractor.getSampleFlags() & (MediaExtractor.SAMPLE_FLAG_SYNC
                    | MediaExtractor.SAMPLE_FLAG_ENCRYPTED);
            if (buffer.isFlag2Set()) {
                // Crypto info has to be taken here, before advance() moves the extractor off this
                // sample.
                buffer.cryptoInfo.setFromExtractor(extractor);
            }
            // Resetting to -1 lets a later seek to the same position as the last one go through
            // instead of being skipped by seekInternal.
            lastSeekPositionUs = -1L;
            extractor.advance();
            return -3;
        } else if (extractorTrackIndex < 0) {
            return -1;
        } else {
            return -2;
        }
    }

    @Override
    public boolean hasDataAt(int track, long positionUs) {
        // Always reports data as available, whatever the track or position.
        return true;
    }

    @Override
    public void disable(int track) {
        // Clearing the pending flag and resetting the state lets enable's disabled-state check
        // pass again.
        Preconditions.checkState(prepared);
        Preconditions.checkState(trackStates[track] != TRACK_STATE_DISABLED);
        extractor.unselectTrack(track);
        pendingDiscontinuity[track] = false;
        trackStates[track] = TRACK_STATE_DISABLED;
    }

    @Override
    public void maybeThrowError() throws IOException {
        if (preparationError != null) {
            throw preparationError;
        }
    }

    @Override
    public void seekToUs(long timeUs) {
        // Passes false, so seeking again to the position of the previous seek, with no sample read
        // in between, does nothing.
        Preconditions.checkState(prepared);
        seekInternal(timeUs, false);
    }

    @Override
    public long getBufferedPositionUs() {
        // Returns -1 when the extractor cannot estimate its cache, -3 when it has no current
        // sample, and otherwise the sample time plus the cached duration: a sample at 2,000,000 µs
        // with 3,000,000 µs cached gives 5,000,000.
        Preconditions.checkState(prepared);
        long cachedDurationUs = extractor.getCachedDuration();
        if (cachedDurationUs == -1) {
            return -1L;
        } else {
            long sampleTime = extractor.getSampleTime();
            return sampleTime == -1 ? -3L
                    : (sampleTime + cachedDurationUs);
        }
    }

    @Override
    public void release() {
        // Fails if called more often than getTrack. Only the call that brings the count to zero
        // frees the extractor, and nulling it keeps it from being freed twice.
        Preconditions.checkState(referenceCount > 0);
        if (--referenceCount == 0) {
            if (extractor != null) {
                extractor.release();
                extractor = null;
            }
        }
    }

    /**
     * @return A {@link DrmInitData} corresponding to PSSH boxes found in the media container.
     */
    @TargetApi(18)
    private DrmInitData getDrmInitData() {
        // Each scheme UUID's payload is wrapped into a full PSSH atom and stored under that UUID
        // with the video/mp4 type. With no PSSH data the result is null.
        Map<UUID, byte[]> psshInfo = extractor.getPsshInfo();
        if (psshInfo == null || psshInfo.isEmpty()) {
            return null;
        }
        DrmInitData.Mapped drmInitData = new DrmInitData.Mapped();
        for (UUID uuid : psshInfo.keySet()) {
            byte[] psshAtom = PsshUtil.buildPssh(uuid, psshInfo.get(uuid));
            drmInitData.put(uuid, new DrmInitData.SchemeData("video/mp4", psshAtom));
        }
        return drmInitData;
    }

    /**
     * Seeks to the sync sample at or before positionUs, so reading can restart slightly earlier
     * than requested. Every enabled track, not only the caller's, gets a pending discontinuity at
     * positionUs.
     */
    private void seekInternal(long positionUs, boolean sendDiscontinuity) {
        if (sendDiscontinuity || lastSeekPositionUs != positionUs) {
            discontinuityPositionUs = positionUs;
            lastSeekPositionUs = positionUs;
            extractor.seekTo(positionUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            for (int i = 0; i < trackStates.length; i++) {
                if (trackStates[i] != TRACK_STATE_DISABLED) {
                    pendingDiscontinuity[i] = true;
                }
            }
        }
    }

    @SuppressLint("InlinedApi")
    public static MediaFormat convertFormat(android.media.MediaFormat format) {
        String mimeType = format.getString(android.media.MediaFormat.KEY_MIME);
        String language = getOptionalString(format, android.media.MediaFormat.KEY_LANGUAGE);
        int maxInputSize = getOptionalInt(format, android.media.MediaFormat.KEY_MAX_INPUT_SIZE);
        int width = getOptionalInt(format, android.media.MediaFormat.KEY_WIDTH);
        int height = getOptionalInt(format, android.media.MediaFormat.KEY_HEIGHT);
        int rotationDegrees = getOptionalInt(format, "rotation-degrees");
        int channelCount = getOptionalInt(format, android.media.MediaFormat.KEY_CHANNEL_COUNT);
        int sampleRate = getOptionalInt(format, android.media.MediaFormat.KEY_SAMPLE_RATE);
        int encoderDelay = getOptionalInt(format, "encoder-delay");
        int encoderPadding = getOptionalInt(format, "encoder-padding");
        ArrayList<byte[]> csdBuffers = new ArrayList<>();
        // Reads csd-0, csd-1 and so on, stopping at the first missing index, so a gap ends the
        // list.
        for (int i = 0; format.containsKey("csd-" + i); i++) {
            ByteBuffer saveBuffer = format.getByteBuffer("csd-" + i);
            byte[] saveArray = new byte[saveBuffer.limit()];
            saveBuffer.get(saveArray);
            csdBuffers.add(saveArray);
            // After get() the position sits at the limit, and flip() puts it back at 0, so the
            // framework format's buffer can be read again later.
            saveBuffer.flip();
        }

        long durationUs = format.containsKey(android.media.MediaFormat.KEY_DURATION)
                ? format.getLong(android.media.MediaFormat.KEY_DURATION) : -1L;
        int pcmEncoding = "audio/raw".equals(mimeType)
                ? 2 : -1;
        MediaFormat preferredFormat = new MediaFormat(null, mimeType, -1,
                maxInputSize, durationUs, width, height, rotationDegrees, -1.0F,
                channelCount, sampleRate, language, Long.MAX_VALUE, csdBuffers,
                false, -1, -1, pcmEncoding, encoderDelay,
                encoderPadding, null, -1);
        // Keeps the original framework format alongside the converted one.
        preferredFormat.setFrameworkFormatV16(format);
        return preferredFormat;
    }

    @TargetApi(16)
    public static final String getOptionalString(android.media.MediaFormat format, String key) {
        return format.containsKey(key) ? format.getString(key) : null;
    }

    @TargetApi(16)
    public static final int getOptionalInt(android.media.MediaFormat format, String key) {
        // Returns -1 for an absent key, which cannot be told apart from a stored value of -1.
        return format.containsKey(key) ? format.getInteger(key) : -1;
    }

}
