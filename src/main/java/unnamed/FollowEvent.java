package unnamed;

/**
 * Posted when the user confirmed the follow notice, so short-video lists reload; isFollow is the
 * author's new follow state ("Y" followed).
 */
public class FollowEvent {
    public String isFollow = "Y";
}
