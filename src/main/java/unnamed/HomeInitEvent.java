package unnamed;

/**
 * Posted when the home screen starts, so that the login and register screens close.
 */
public class HomeInitEvent {
}
