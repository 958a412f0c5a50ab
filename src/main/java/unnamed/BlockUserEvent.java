package unnamed;

/**
 * Asks the open chat with userId to block a user; text carries the id to block.
 */
public class BlockUserEvent {
    public String userId;
    public String text;

    public BlockUserEvent(String userId, String text) {
        this.userId = userId;
        this.text = text;
    }

    public String getUserId() {
        return userId;
    }

    public String getText() {
        return text;
    }
}
