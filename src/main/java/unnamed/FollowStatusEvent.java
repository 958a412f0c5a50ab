package unnamed;

/**
 * Posted when the follow state of the shown short video's author changed.
 */
public class FollowStatusEvent {
    public final boolean follow;

    public FollowStatusEvent(boolean follow) {
        this.follow = follow;
    }

    public boolean isFollow() {
        return follow;
    }
}
