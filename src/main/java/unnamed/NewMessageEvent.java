package unnamed;

/**
 * Posted when a new chat message has been stored; the conversation holds its summary.
 */
public class NewMessageEvent {
    public final ConversationInfo conversation;

    public NewMessageEvent(ConversationInfo conversation) {
        this.conversation = conversation;
    }

    public ConversationInfo getConversation() {
        return conversation;
    }
}
