package unnamed;

/**
 * Posted when a sent chat message has been recalled; message is its stored record.
 */
public class MessageRevokedEvent {
    public final ChatMessage2 message;

    public MessageRevokedEvent(ChatMessage2 message) {
        this.message = message;
    }
}
