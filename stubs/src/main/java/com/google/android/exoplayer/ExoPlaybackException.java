// Stand-in for ExoPlayer r1's ExoPlaybackException (media player stand-in).
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
