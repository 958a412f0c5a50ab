package unnamed;

import com.tencent.TIMMessage;

/**
 * Writes each message handed to the IM SDK into the app's log, so failed sends can be traced.
 */
public class MessageTracker {
    private static final MessageTracker instance = new MessageTracker();

    public static MessageTracker getInstance() {
        return instance;
    }

    public void trackMessage(TIMMessage message) {
        if (message != null) {
            LogUtils.writeLog("MessageTracker", "send msgId=" + message.getMsgId() + " seq=" + message.getSeq());
        }
    }
}
