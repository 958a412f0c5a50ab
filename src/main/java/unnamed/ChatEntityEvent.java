package unnamed;

import com.mm.michat.liveroom.model.ChatEntity;

/**
 * A chat message of a live room that came through IM.
 */
public class ChatEntityEvent {
    public ChatEntity chatEntity;

    public ChatEntityEvent(ChatEntity chatEntity) {
        this.chatEntity = chatEntity;
    }
}
