package unnamed;

/**
 * The server ended the calls in progress (IM message 1203).
 */
public class CallDismissEvent {
}
