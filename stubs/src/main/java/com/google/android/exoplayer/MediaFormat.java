// Stand-in for ExoPlayer r1's MediaFormat: an immutable description of a track's format (media player stand-in).
package com.google.android.exoplayer;

import java.util.Collections;
import java.util.List;

/**
 * This stub has no equals or hashCode, so two formats with identical fields compare unequal and
 * hash apart, whereas ExoPlayer r1's MediaFormat compares them field by field.
 */
public class MediaFormat {
    private static final int NO_VALUE = -1;
    private static final long OFFSET_SAMPLE_RELATIVE = Long.MAX_VALUE;

    public final String trackId;
    public final String mimeType;
    public final int bitrate;
    public final int maxInputSize;
    public final long durationUs;
    public final int width;
    public final int height;
    public final int rotationDegrees;
    public final float pixelWidthHeightRatio;
    public final int channelCount;
    public final int sampleRate;
    public final String language;
    public final long subsampleOffsetUs;
    public final List<byte[]> initializationData;
    public final boolean adaptive;
    public final int maxWidth;
    public final int maxHeight;
    public final int pcmEncoding;
    public final int encoderDelay;
    public final int encoderPadding;
    public final byte[] projectionData;
    public final int stereoMode;
    private android.media.MediaFormat frameworkMediaFormat;

    public MediaFormat(String trackId, String mimeType, int bitrate, int maxInputSize, long durationUs, int width,
                       int height, int rotationDegrees, float pixelWidthHeightRatio, int channelCount, int sampleRate,
                       String language, long subsampleOffsetUs, List<byte[]> initializationData, boolean adaptive,
                       int maxWidth, int maxHeight, int pcmEncoding, int encoderDelay, int encoderPadding,
                       byte[] projectionData, int stereoMode) {
        this.trackId = trackId;
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.maxInputSize = maxInputSize;
        this.durationUs = durationUs;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.language = language;
        this.subsampleOffsetUs = subsampleOffsetUs;
        this.initializationData = initializationData == null ? Collections.<byte[]>emptyList() : initializationData;
        this.adaptive = adaptive;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.pcmEncoding = pcmEncoding;
        this.encoderDelay = encoderDelay;
        this.encoderPadding = encoderPadding;
        this.projectionData = projectionData;
        this.stereoMode = stereoMode;
    }

    public static MediaFormat createAudioFormat(String trackId, String mimeType, int bitrate, int maxInputSize,
                                                long durationUs, int channelCount, int sampleRate,
                                                List<byte[]> initializationData, String language) {
        return new MediaFormat(trackId, mimeType, bitrate, maxInputSize, durationUs, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE, channelCount, sampleRate, language, OFFSET_SAMPLE_RELATIVE, initializationData, false,
                NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, null, NO_VALUE);
    }

    /** ID3 metadata: no track id, no duration. */
    public static MediaFormat createId3Format() {
        return new MediaFormat(null, "application/id3", NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE, NO_VALUE, NO_VALUE, null, OFFSET_SAMPLE_RELATIVE, null, false, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE, NO_VALUE, null, NO_VALUE);
    }

    public MediaFormat copyWithSubsampleOffsetUs(long subsampleOffsetUs) {
        return new MediaFormat(trackId, mimeType, bitrate, maxInputSize, durationUs, width, height, rotationDegrees,
                pixelWidthHeightRatio, channelCount, sampleRate, language, subsampleOffsetUs, initializationData,
                adaptive, maxWidth, maxHeight, pcmEncoding, encoderDelay, encoderPadding, projectionData, stereoMode);
    }

    public MediaFormat copyWithMaxVideoDimensions(int maxWidth, int maxHeight) {
        return new MediaFormat(trackId, mimeType, bitrate, maxInputSize, durationUs, width, height, rotationDegrees,
                pixelWidthHeightRatio, channelCount, sampleRate, language, subsampleOffsetUs, initializationData,
                adaptive, maxWidth, maxHeight, pcmEncoding, encoderDelay, encoderPadding, projectionData, stereoMode);
    }

    /** Keeps the framework format this one was made from. */
    public void setFrameworkFormatV16(android.media.MediaFormat format) {
        // The format is only stored and nothing reads it back, whereas ExoPlayer r1 returns it
        // from getFrameworkMediaFormatV16 and, when none was set, builds one there from these
        // fields.
        frameworkMediaFormat = format;
    }
}
