package unnamed;

/**
 * Posted once an audio call is connected.
 */
public class CallConnectedEvent {
}
