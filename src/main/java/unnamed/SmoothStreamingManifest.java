/*
 * Immutable model of a streaming manifest: top-level version, timing and protection data, plus an
 * array of StreamElements, each holding TrackElements and chunk start times. The constructors
 * convert timing values to microseconds once through ArrayUtil. That leaves the per-chunk queries
 * in StreamElement as array reads, a subtraction, or a binary search. getChunkUri builds a chunk's
 * address from the URL pattern, the chosen track's bitrate and the chunk's start time in its
 * original units, resolved against baseUrl.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.UUID;

public class SmoothStreamingManifest {
    public final int majorVersion;
    public final int minorVersion;
    public final int timescale;
    public final long dvrWindowUs;
    public final boolean isLive;
    public final ProtectionElement protection;
    public final StreamElement[] streamElements;
    public final long lookAheadUs;

    public SmoothStreamingManifest(int majorVersion, int minorVersion, long duration,
                                   long lookAheadCount, long dvrWindowLengthMs, int timescale, boolean isLive,
                                   ProtectionElement protection, StreamElement[] streamElements) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.timescale = timescale;
        this.isLive = isLive;
        this.protection = protection;
        this.streamElements = streamElements;
        // A zero DVR window length is stored as -1 instead of being converted. Any other value
        // goes through ArrayUtil.scaleLargeTimestamp with a factor of 1,000,000 and the manifest
        // duration.
        this.dvrWindowUs = dvrWindowLengthMs == 0 ? -1
                : ArrayUtil.scaleLargeTimestamp(dvrWindowLengthMs, 1000000L, duration);
        // lookAheadCount follows the same rule: 0 becomes -1, anything else is scaled with the
        // same factor and duration.
        this.lookAheadUs = lookAheadCount == 0 ? -1
                : ArrayUtil.scaleLargeTimestamp(lookAheadCount, 1000000L, duration);
    }

    public static class ProtectionElement {
        public final UUID uuid;
        public final byte[] data;

        public ProtectionElement(UUID uuid, byte[] data) {
            this.uuid = uuid;
            this.data = data;
        }
    }

    public static class StreamElement {
        /**
         * These are the tokens getChunkUri replaces in urlPattern.
         */
        public static final String URL_PLACEHOLDER_BITRATE = "{bitrate}";
        public static final String URL_PLACEHOLDER_START_TIME = "{start time}";
        public static final int TYPE_TEXT = 2;
        public static final int TYPE_VIDEO = 0;
        public static final int TYPE_AUDIO = 1;
        public static final int UNSET_INDEX = -1;

        public final String baseUrl;
        /**
         * chunkStartTimes keeps the stream's own timescale units, which go into chunk URLs, while
         * chunkStartTimesUs holds the same instants in microseconds for time lookups.
         */
        public final List<Long> chunkStartTimes;
        public final long[] chunkStartTimesUs;
        public final long durationUs;
        public final int chunkCount;
        public final int displayHeight;
        public final int displayWidth;
        public final int maxHeight;
        public final int maxWidth;
        public final String name;
        public final int qualityLevels;
        public final String subType;
        public final long timescale;
        public final int type;
        public final String urlPattern;
        public final TrackElement[] trackElements;
        public final String language;

        public StreamElement(String baseUrl, String urlPattern, int type,
                             String subType, long timescale, String name,
                             int qualityLevels, int maxWidth, int maxHeight, int displayWidth,
                             int displayHeight,
                             String language,
                             TrackElement[] trackElements, List<Long> chunkStartTimes,
                             long lastChunkDuration) {
            this.baseUrl = baseUrl;
            this.urlPattern = urlPattern;
            this.type = type;
            this.language = language;
            this.timescale = timescale;
            this.name = name;
            this.displayWidth = displayWidth;
            this.displayHeight = displayHeight;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.qualityLevels = qualityLevels;
            this.subType = subType;
            this.trackElements = trackElements;
            // chunkStartTimes must not be null, since size() is called on it; chunkCount is fixed
            // from its size here.
            this.chunkCount = chunkStartTimes.size();
            this.chunkStartTimes = chunkStartTimes;
            // durationUs is the length of the last chunk only, converted from timescale units;
            // getChunkDurationUs uses it for that final chunk.
            this.durationUs = ArrayUtil.scaleLargeTimestamp(
                    lastChunkDuration, 1000000L, timescale);
            this.chunkStartTimesUs = ArrayUtil.scaleLargeTimestamps(
                    chunkStartTimes, 1000000L, timescale);
        }

        public int getChunkIndex(long timeUs) {
            // Delegates to ArrayUtil.binarySearchFloor over chunkStartTimesUs, so the start times
            // must be in ascending order.
            return ArrayUtil.binarySearchFloor(chunkStartTimesUs,
                    timeUs, true, true);
        }

        public long getStartTimeUs(int chunkIndex) {
            // There is no range check; an index outside 0..chunkCount-1 throws
            // ArrayIndexOutOfBoundsException.
            return chunkStartTimesUs[chunkIndex];
        }

        public long getChunkDurationUs(int chunkIndex) {
            // With starts [0, 2000000, 4000000] µs and chunkCount 3, index 0 gives 2000000 and
            // index 2, the last chunk, gives durationUs.
            return (chunkIndex == this.chunkCount - 1) ? this.durationUs
                    : this.chunkStartTimesUs[chunkIndex + 1] - this.chunkStartTimesUs[chunkIndex];
        }

        public Uri getChunkUri(int trackIndex, int chunkIndex) {
            // Assertions throws on a missing track array, a missing start-time list, or a chunk
            // index at or past the list size.
            Assertions.checkArgument(this.trackElements != null);
            Assertions.checkArgument(this.chunkStartTimes != null);
            Assertions.checkArgument(chunkIndex < this.chunkStartTimes.size());
            // Pattern "QualityLevels({bitrate})/Fragments(video={start time})" with bitrate
            // 1500000 and a start time of 20000000 gives
            // "QualityLevels(1500000)/Fragments(video=20000000)". The start time is in timescale
            // units, not microseconds.
            String chunkUrl = this.urlPattern
                    .replace("{bitrate}",
                            Integer.toString(this.trackElements[trackIndex].format.bitrate))
                    .replace("{start time}", this.chunkStartTimes.get(chunkIndex).toString());
            return UriUtils.resolve(this.baseUrl, chunkUrl);
        }
    }

    public static class TrackElement implements FormatProvider {
        public final ContentFormat format;
        public final byte[][] privateData;

        public TrackElement(int index, int type, String mimeType, byte[][] privateData,
                            int maxWidth, int maxHeight, int numChannels, int bitRate,
                            String language) {
            this.privateData = privateData;
            // The track index becomes the format's id string; the format is built once here and
            // shared by every getFormat call.
            this.format = new ContentFormat(Integer.toString(index), mimeType, maxWidth, maxHeight,
                    -1, bitRate, numChannels, type, language);
        }

        @Override
        public ContentFormat getFormat() {
            return this.format;
        }
    }
}
