package unnamed;

import com.mm.michat.shortvideo.entity.VideoPlayInfo;

/**
 * The play position of a short video, handed from the player list to its host screen.
 */
public class VideoProgressEvent {
    private VideoPlayInfo playInfo;

    public VideoProgressEvent(VideoPlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    public VideoPlayInfo getPlayInfo() {
        return playInfo;
    }
}
