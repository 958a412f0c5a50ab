package unnamed;

/**
 * Posted when a one-to-one call is established, so live rooms stop their streams.
 */
public class CallStartEvent {
}
