package unnamed;

/**
 * Text to put into the empty input box of the chat with userId.
 */
public class InputTextEvent {
    public String userId;
    public String text;

    public InputTextEvent(String userId, String text) {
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
