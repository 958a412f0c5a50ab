package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The turntable's latest winners (envelope).
 */
public class LuckListResponse {
    public int errno;
    public String content;
    @SerializedName("data")
    public List<Item> list;

    /**
     * A win; index is its place in the shown list.
     */
    public static class Item {
        public int index;
        public String nickname;
        public String headpho;
        public String prize_name;
        public String prize_num;
    }
}
