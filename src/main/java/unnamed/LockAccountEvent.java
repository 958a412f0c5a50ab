package unnamed;

/**
 * Posted when the user locks the account; the IM service then logs out and stops.
 */
public class LockAccountEvent {
}
