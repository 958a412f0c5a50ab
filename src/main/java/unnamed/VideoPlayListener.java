/*
 * Implemented by the view that plays on a VideoPlayer and by its second listener; VideoPlayer
 * calls these as MediaPlayer reports events.
 */
package unnamed;

/**
 * Playback events of a short-video player.
 */
public interface VideoPlayListener {
    void onPrepared();

    void onBufferingUpdate(int percent);

    void onInfo(int what, int extra);

    void onError(int what, int extra);

    void onSeekComplete();

    void onVideoSizeChanged();

    void onVideoPause();

    void onVideoResume();

    void onVideoResumeWithSeek(boolean seek);

    void onCompletion();

    void onAutoCompletion();

    void onBackFullscreen();
}
