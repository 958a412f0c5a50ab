package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.LinkedList;

/**
 * The anchor's gift wishlist (envelope): the wished gifts with their progress, the top givers and the reward.
 */
public class WishlistResponse {
    @SerializedName("errno")
    public int code;
    @SerializedName("content")
    public String message;
    public Data data;

    public static class Data {
        public String reward;
        public LinkedList<WishlistGift> gifts;
        public LinkedList<WishlistHead> heads;
    }

    /**
     * A wished gift: what it is, how many are wished and given, and its combo settings.
     */
    public static class WishlistGift {
        public String giftId;
        public String giftName;
        public String imageUrl;
        public String svgUrl;
        public String doubleHitSvgaUrl;
        public int doubleHitThreshold;
        public int multClick;
        public String price;
        public int currentCount;
        public int targetCount;
    }

    public static class WishlistHead {
        public String uid;
        public String nickname;
        public String avatarUrl;
    }
}
