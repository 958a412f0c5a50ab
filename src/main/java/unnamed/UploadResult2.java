package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a media upload: the stored file's id and url; for a cover video also the video's path,
 * its cover image and the media id.
 */
public class UploadResult2 {
    public String id;
    public String url;
    @SerializedName("videourl")
    public String videoUrl;
    @SerializedName("converurl")
    public String coverUrl;
    @SerializedName("mediaid")
    public String mediaId;
}
