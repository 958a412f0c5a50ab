package unnamed;

/**
 * Posted when the follow state of the shown short video's author changed ("Y" followed, "N" not).
 */
public class FollowStatusEvent {
    public final String follow;

    public FollowStatusEvent(String follow) {
        this.follow = follow;
    }

    public boolean isFollow() {
        return "Y".equals(follow);
    }
}
