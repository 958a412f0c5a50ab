package unnamed;

/**
 * Closes the open chat screen.
 */
public class FinishChatEvent {
}
