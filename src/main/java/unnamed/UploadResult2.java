package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a media upload: the stored file's id and url; for a cover video also the video's path
 * (a), its cover image (b) and the media id (c).
 */
public class UploadResult2 {
    public String id;
    public String url;
    @SerializedName("videourl")
    public String a;
    @SerializedName("converurl")
    public String b;
    @SerializedName("mediaid")
    public String c;
}
