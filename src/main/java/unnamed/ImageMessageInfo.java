package unnamed;

/**
 * An uploaded chat image: its full and small URLs and the time of the message it belongs to.
 */
public class ImageMessageInfo {
    public String url;
    public String smallUrl;
    public long timestamp;
    public long msgTime;
}
