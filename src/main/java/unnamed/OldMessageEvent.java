package unnamed;

/**
 * A message from before an upgrade, shown in the open chat as a failed text.
 */
public class OldMessageEvent {
    public ChatMessage2 message;

    public OldMessageEvent(ChatMessage2 message) {
        this.message = message;
    }
}
