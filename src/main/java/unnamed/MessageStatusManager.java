package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.model.MsgPay;

/**
 * Writes the outcome of a send into the stored chat records: sent, or failed with its error code.
 */
public class MessageStatusManager {
    private static final MessageStatusManager instance = new MessageStatusManager();

    public static MessageStatusManager getInstance() {
        return instance;
    }

    public void updateSendStatus(ChatMessage message, boolean success, int code, String desc, MsgPay pay) {
        try {
            if (success) {
                ChatRecordHelper.markMessageSent(message);
            } else {
                ChatRecordHelper.saveMessageCode(message, code);
                ChatRecordHelper.markMessageFailed(message);
            }
        } catch (Exception e) {
            Logger.logErrorWithTag("MessageStatusManager", "update failed: " + desc + " " + e.getMessage());
        }
    }
}
