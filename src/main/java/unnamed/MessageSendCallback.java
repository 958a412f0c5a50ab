package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * Result of one send: 0, or the IM SDK's error code.
 */
public interface MessageSendCallback {
    void onResult(ChatMessageWrapper wrapper, ChatMessage message, int code);
}
