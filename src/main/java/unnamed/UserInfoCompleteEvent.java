package unnamed;

/**
 * My profile is complete (start-up load of my info).
 */
public class UserInfoCompleteEvent {
}
