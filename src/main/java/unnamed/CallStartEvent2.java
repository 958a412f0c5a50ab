package unnamed;

/**
 * Posted when the user accepts an incoming call.
 */
public class CallStartEvent2 {
}
