package unnamed;

import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;

/**
 * What the video-chat seat needs of the signed-in user: a room id of its own, the cached sys
 * params, the default price and free time, and the voice signature.
 */
public class LiveRoomIdHelper {
    private static final LiveRoomIdHelper instance = new LiveRoomIdHelper();

    public static LiveRoomIdHelper getInstance() {
        return instance;
    }

    /**
     * A room number for the user's own room: the user id's digits joined with the current second,
     * kept within a positive int.
     */
    public long generate(String userId) {
        String digits = userId == null ? "" : userId.replaceAll("\\D", "");
        long seconds = System.currentTimeMillis() / 1000;
        return Math.abs((digits + seconds).hashCode()) % Integer.MAX_VALUE;
    }

    public SysParamBean getSysParam() {
        return AnchorTypeHelper.loadSysParam();
    }

    public String getDefaultFee() {
        return UserSession.getVideoPrice() + UserSession.getPriceDesc();
    }

    public String getDefaultPrice() {
        return getDefaultFee();
    }

    public String getDefaultFreeTime() {
        SysParamBean sysParam = getSysParam();
        return sysParam != null && sysParam.config != null ? sysParam.config.free_video_chat : "";
    }

    public String getVoiceMemoPath() {
        PersonalInfo info = UserSession.getUserInfo();
        return info != null && info.memoSound != null ? info.memoSound : "";
    }

    /**
     * The voice signature's length in seconds, 0 when unknown.
     */
    public int getVoiceMemoDuration() {
        PersonalInfo info = UserSession.getUserInfo();
        return info == null ? 0 : StringUtils2.toInt(info.memomemotime, 0);
    }
}
