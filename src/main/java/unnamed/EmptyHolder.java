package unnamed;

/**
 * Posted when the user's own info changed, so that the screens showing it reload.
 */
public class EmptyHolder {
}
