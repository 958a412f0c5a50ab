/*
 * Holds ad media data that Gson maps from JSON keys: image and video URLs, max and min times, and
 * a version code.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AdMediaInfo {

    @SerializedName("img_url")
    public String imageUrl;

    @SerializedName("video_url")
    public String videoUrl;

    @SerializedName("max_time")
    public int maxTime;
    @SerializedName("min_time")
    public int minTime;

    @SerializedName("v_code")
    public String versionCode;
}
