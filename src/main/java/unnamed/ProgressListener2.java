package unnamed;

/**
 * Playback progress of a video view: percent played, buffered percent, position and duration.
 */
public interface ProgressListener2 {
    void onProgress(int progress, int secondaryProgress, int currentPosition, int duration);
}
