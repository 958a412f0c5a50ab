// Stand-in for ExoPlayer r1's MediaCodecUtil: no media codec is offered here, so there is no decoder info (media player stand-in).
package com.google.android.exoplayer;

public class MediaCodecUtil {
    public static class DecoderQueryException extends Exception {
    }

    /** The decoder for a MIME type (secure or not): none, null, in the caller's decoder info type. */
    public static <T> T getDecoderInfo(String mimeType, boolean secure) throws DecoderQueryException {
        return null;
    }

    /** The passthrough decoder: none, null. */
    public static <T> T getPassthroughDecoderInfo() throws DecoderQueryException {
        return null;
    }
}
