package unnamed;

/**
 * Posted when a friend is picked as the receiver of a share; the share screens hear it as the
 * ShareFriendEvent it is.
 */
public class FriendShareEvent extends ShareFriendEvent {

    public FriendShareEvent(String userId, String nickName, String headUrl) {
        super(userId, nickName, headUrl);
    }
}
