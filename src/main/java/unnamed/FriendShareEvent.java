package unnamed;

/**
 * Posted when a friend is picked as the receiver of a share.
 */
public class FriendShareEvent {
    public final String userId;
    public final String nickName;
    public final String headUrl;

    public FriendShareEvent(String userId, String nickName, String headUrl) {
        this.userId = userId;
        this.nickName = nickName;
        this.headUrl = headUrl;
    }
}
