package unnamed;

/**
 * Playback of a sound file. Implementations override the forms they use; the player calls
 * onPlayComplete and onPlayError, which hand on to the shorter forms.
 */
public interface BgPlayListener {
    default void onPlayStart(int position) {
    }

    default void onPlayComplete(int position) {
        onPlayEnd(position);
    }

    default void onPlayEnd(int position) {
        onComplete(position);
    }

    default void onComplete(int position) {
    }

    default void onPlayError(int errorCode) {
        onError(errorCode);
    }

    default void onError(int errorCode) {
    }
}
