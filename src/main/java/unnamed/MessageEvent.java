package unnamed;

import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * Receives every new IM message from the IM SDK and hands each one to the observers (the IM event
 * service), one notification per message.
 */
public class MessageEvent extends Observable implements TIMMessageListener {
    public static volatile MessageEvent instance;

    public MessageEvent() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        for (TIMMessage message : list) {
            setChanged();
            notifyObservers(message);
        }
        return false;
    }
}
