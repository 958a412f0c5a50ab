package unnamed;

/**
 * Posted when the user confirmed the follow notice, so short-video lists reload.
 */
public class FollowEvent {
}
