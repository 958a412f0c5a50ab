package unnamed;

import android.os.Looper;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaFormat;

public interface MediaPlayerApi {

    /**
     * Playback states run from 1 to 5 in lifecycle order: idle, preparing, buffering, ready,
     * ended.
     */
    int STATE_IDLE = 1;
    /**
     * -1 marks a time that is not known.
     */
    long UNKNOWN_TIME = -1L;
    int STATE_BUFFERING = 3;
    int STATE_PREPARING = 2;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    int NO_INDEX = -1;
    int NO_TRACK = 0;

    /**
     * returns the current duration of the media.
     */
    long getDuration();

    /**
     * returns the current position of the playback.
     */
    long getCurrentPosition();

    long getBufferedPosition();

    Looper getPlaybackLooper();

    MediaFormat getTrackFormat(int index, int track);

    int getPlaybackState();

    void selectTrack(int i, int videoTrack);

    int getTrackType(int i);

    void sendMessage(MessageTarget messageTarget, int messageType, Object payload);

    void addListener(EventListener eventListener);

    void setPlayWhenReady(boolean b);

    void prepare(Renderer... renderers);

    boolean isPlayWhenReady();

    int getRendererCount();

    int getRendererTypeAt(int index);

    void blockingSendMessage(MessageTarget messageTarget, int i, Object surface);

    void removeListener(EventListener eventListener);

    boolean isPlaying();

    void release();

    void seekTo(long positionMs);

    void stop();

    interface EventListener {

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);

        void onPlayWhenReadyCommitted();

    }

    interface MessageTarget {

        void handleMessage(int what, Object object) throws ExoPlaybackException;

    }

    /**
     * A {@link MediaPlayerApi} factory
     */
    final class Factory {
        /**
         * Buffer defaults are in milliseconds.
         */
        public static final int DEFAULT_MIN_BUFFER_MS = 2500;
        public static final int DEFAULT_MAX_BUFFER_MS = 5000;

        /**
         * Creates a {@link MediaPlayerApi} instance.
         */
        public static MediaPlayerApi create(int minBufferMs, int maxBufferMs,
                                            int bufferForPlaybackMs) {
            // PlayerImpl takes the minimum buffer, the maximum buffer and the buffer needed to
            // start playback, in that order.
            return new PlayerImpl(minBufferMs, maxBufferMs, bufferForPlaybackMs);
        }

        /**
         * Creates a {@link MediaPlayerApi} instance with default values for the other parameters.
         */
        public static MediaPlayerApi create(int minBufferMs) {
            // Passes the given value first, then the defaults 5000 and 2500 ms as the second and
            // third PlayerImpl arguments.
            return new PlayerImpl(minBufferMs, DEFAULT_MAX_BUFFER_MS, DEFAULT_MIN_BUFFER_MS);
        }
    }

}
