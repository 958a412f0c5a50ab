package unnamed;

import com.mm.michat.zego.bean.WarnMsgBean;

/**
 * A warning to the live room from the server, through IM.
 */
public class WarnMessageEvent {
    public WarnMsgBean warnMsg;

    public WarnMessageEvent(WarnMsgBean warnMsg) {
        this.warnMsg = warnMsg;
    }
}
