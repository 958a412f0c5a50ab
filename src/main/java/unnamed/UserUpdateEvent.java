package unnamed;

/**
 * My user data changed: screens showing it reload.
 */
public class UserUpdateEvent {
}
