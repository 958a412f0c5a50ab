/*
 * Gson binds the response keys content, errno and data to these fields, with data becoming a list
 * of Prize records.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LotteryResponse {

    @SerializedName("content")
    public String message;
    @SerializedName("errno")
    public int errorCode;
    @SerializedName("data")
    public List<Prize> items;

    public class Prize {
        @SerializedName("prize_num")
        public String prizeNum;
        @SerializedName("prize_name")
        public String  prizeName;
        /**
         * With no SerializedName, this field binds to the JSON key "id".
         */
        public int id;
        @SerializedName("wheel_type")
        public String wheelType;
        @SerializedName("img")
        public String image;
        @SerializedName("add_time")
        public String addTime;

    }
}
