package unnamed;

/**
 * The user accepted a call while in a live room, which then closes.
 */
public class LiveAcceptCallEvent {
}
