package unnamed;

/**
 * The user was followed (true) or unfollowed (false).
 */
public class FollowChangedEvent {
    public String userId;
    public boolean followed;
    public boolean isFollower;

    public FollowChangedEvent(String userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
        this.isFollower = followed;
    }
}
