/*
 * Contract for receiving chat entities or error details from a chat source.
 */
package unnamed;

import com.mm.michat.liveroom.model.ChatEntity;

public interface ChatMessageListener {
    void onMessage(ChatEntity chatEntity);

    void onError(String errorNo, int failedRequest, String reason);
}
