package unnamed;

/**
 * Posted when a call screen is closed.
 */
public class CallPageClosedEvent {
}
