package unnamed;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.List;

/**
 * The IM conversation with one peer, for its unread count and read state.
 */
public class ChatConversation {
    public TIMConversation conversation;

    public ChatConversation(String peer, TIMConversationType type) {
        conversation = TIMManager.getInstance().getConversation(type, peer);
    }

    public long getUnreadMessageCount() {
        return conversation.getUnreadMessageNum();
    }

    /**
     * The sequence of the newest message, or 0 when there is none.
     */
    public long getLastMsgSeq() {
        List<TIMMessage> last = conversation.getLastMsgs(1);
        return last == null || last.isEmpty() ? 0 : last.get(0).getSeq();
    }

    public void markMessagesRead() {
        conversation.setReadMessage();
    }
}
