package unnamed;

/**
 * The chat with this user was opened: its unread popup goes.
 */
public class ChatMessageEvent2 {
    public String userId;

    public ChatMessageEvent2(String userId) {
        this.userId = userId;
    }
}
