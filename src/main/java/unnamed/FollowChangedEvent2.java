package unnamed;

/**
 * The user was unfollowed from a follow list.
 */
public class FollowChangedEvent2 {
    public String userId;

    public FollowChangedEvent2(String userId) {
        this.userId = userId;
    }
}
