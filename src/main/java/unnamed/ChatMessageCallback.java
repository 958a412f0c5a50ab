package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * Outcome of sending a link message over IM: the sent message, or the error.
 */
public interface ChatMessageCallback extends HttpCallback2<ChatMessage> {
}
