/*
 * Holds one anchor profile as Gson reads it from JSON, with each public field bound to the key
 * named in its @SerializedName. A field can be renamed freely, but changing an annotation string
 * changes which JSON key that field reads. Every value, prices and switches included, is kept as a
 * String. Fields given initial values keep them when the JSON omits the key, because Gson builds
 * the object through its no-argument constructor. Nested data arrives as a list of PerShowItem
 * rows plus a carousel object.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.personal.model.PersonalListBean;

import java.util.List;

/**
 * Gson mapping for anchor profile data.
 *
 * <ul>
 *   <li>JSON fields use {@code @SerializedName(...)}</li>
 * </ul>
 */
public class AnchorProfile {

    // region Core fields
    @SerializedName("nickname")
    public String nickname;

    @SerializedName("smallheadpho")
    public String smallHeadPhoto;

    @SerializedName("usernum")
    public String userNum = "";

    @SerializedName("anchor_text")
    public String anchorText;

    @SerializedName("verify")
    public String verify;

    @SerializedName("is_certified")
    public String isCertified;
    // endregion

    // region Price configuration fields
    @SerializedName("set_price_link")
    public String setPriceLink = "";

    @SerializedName("show_call_switch")
    public String showCallSwitch = "";

    @SerializedName("color_set_text")
    public String colorSetText = "#999999";

    /**
     * Defaults to "0", while the other switch fields here default to an empty string, so code
     * reading it sees "0" rather than "" when the key is absent.
     */
    @SerializedName("can_set_price")
    public String canSetPrice = "0";
    // endregion

    // region Voice call
    @SerializedName("canvoice")
    public String canVoice = "";

    @SerializedName("soundprice")
    public String soundPrice = "";

    @SerializedName("voice_set_text")
    public String voiceSetText = "";
    // endregion

    // region Video call
    @SerializedName("canvideo")
    public String canVideo = "";

    @SerializedName("videoprice")
    public String videoPrice = "";

    @SerializedName("video_set_text")
    public String videoSetText = "";
    // endregion

    // region Char charge
    @SerializedName("show_char_set")
    public String showCharSet = "";

    @SerializedName("char_set_text")
    public String charSetText = "";

    @SerializedName("ischarcharge")
    public String isCharCharge = "";
    // endregion

    // region Per show list
    @SerializedName("per_show_list")
    public List<PerShowItem> perShowList;

    /**
     * Non-static inner class, so each instance is tied to an enclosing AnchorProfile, and code
     * that creates one directly needs an outer instance.
     */
    public class PerShowItem {
        @SerializedName("name")
        public String title;

        @SerializedName("hint")
        public String hint;

        @SerializedName("img")
        public String imageUrl;

        @SerializedName("url")
        public String linkUrl;

        @SerializedName("right_name")
        public String rightName;

        @SerializedName("right_hint")
        public String rightHint;

        @SerializedName("right_color")
        public String rightColor;

        @SerializedName("right_url")
        public String rightUrl;
    }
    // endregion

    // region Carousel
    @SerializedName("carousel_info")
    public PersonalListBean.CarouselInfo carouselInfo;
    // endregion
}
