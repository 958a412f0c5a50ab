package unnamed;

import com.mm.michat.chat.bean.TruthMessageSendBean;

/**
 * A truth-game question or answer was picked in a chat row; the chat sends it.
 */
public class TrueHeartEvent {
    public TruthMessageSendBean sendBean;

    public TrueHeartEvent(TruthMessageSendBean sendBean) {
        this.sendBean = sendBean;
    }
}
