package unnamed;

/**
 * Posted after a short video was changed from its bottom sheet; type is "delete" or "dating".
 */
public class VideoEvent {
    public final String type;
    public final String videoId;

    public VideoEvent(String type, String videoId) {
        this.type = type;
        this.videoId = videoId;
    }

    public String getType() {
        return type;
    }

    public String getVideoId() {
        return videoId;
    }
}
