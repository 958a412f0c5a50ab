package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The lucky turntable's draw (envelope); its data is encrypted and holds a Data.
 */
public class LotteryResult {
    public int errno;
    public String content;
    @SerializedName("data")
    public String encryptData;

    public int getErrno() {
        return errno;
    }

    public String getContent() {
        return content;
    }

    public String getEncryptData() {
        return encryptData;
    }

    /**
     * The draw: the rewards won, the coupons left, and where the wheel stops (turns, slot).
     */
    public static class Data implements RotateCallback {
        public List<LotteryResultItem> rewards;
        public int coupon;
        public int rewardCount;
        public int rewardText;
    }

    public static class LotteryResultItem {
        public String name;
        public String imageUrl;
        public int count;
    }

    /**
     * What a wheel page hands back when its spin stops (the Data of the draw).
     */
    public interface RotateCallback {
    }
}
