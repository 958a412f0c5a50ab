package unnamed;

/**
 * A picked photo or video of a trend being written: path is the video (empty for a photo),
 * coverPath the picture or the video's cover.
 */
public class PhotoItem {
    public String path;
    public String coverPath;
    public boolean isVideo;
}
