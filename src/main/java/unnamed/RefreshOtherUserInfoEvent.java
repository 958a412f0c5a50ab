package unnamed;

/**
 * Another user's profile changed: its pages go back to the first.
 */
public class RefreshOtherUserInfoEvent {
}
