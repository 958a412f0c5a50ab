package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * A new one-to-one message arrived from the IM.
 */
public class ChatMessageEvent {
    public ChatMessage message;

    public ChatMessageEvent(ChatMessage message) {
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }
}
