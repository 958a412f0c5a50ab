package unnamed;

/**
 * The chat was left for the chat with userId (a tapped unread head).
 */
public class ChatClosedEvent {
    public String userId;

    public ChatClosedEvent(String userId) {
        this.userId = userId;
    }
}
