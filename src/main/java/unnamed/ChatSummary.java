package unnamed;

/**
 * What a received text message shows in lists and notifications: its text and the sender's
 * nickname and avatar (carried in the message), plus extra text for the conversation line.
 */
public class ChatSummary {
    public String text;
    public String nickname;
    public String headPhoto;
    public String extra;
}
