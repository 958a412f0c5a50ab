package unnamed;

/**
 * My profile changed: my profile screen reloads.
 */
public class UserInfoChangedEvent {
}
