package unnamed;

/**
 * A chat with this user is being opened from an unread popup.
 */
public class OpenChatEvent {
    public String userId;

    public OpenChatEvent(String userId) {
        this.userId = userId;
    }
}
