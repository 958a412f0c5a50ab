package unnamed;

/**
 * Posted when the call or match configuration changed on the server, so open screens reload it.
 */
public class CallConfigRefreshEvent {
}
