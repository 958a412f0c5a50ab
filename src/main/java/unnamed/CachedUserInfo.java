package unnamed;

/**
 * A user's name, avatar URL and chat pin flag as cached on this device (OtherUserInfoCache).
 */
public class CachedUserInfo {
    public String nickname;
    public String avatar;
    public String isMsgTop;
}
