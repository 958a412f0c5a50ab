package unnamed;

import com.mm.michat.chat.bean.CommonMsgBean;

/**
 * The server's log command (custom message 819) after its logs went up: the command is written
 * to the app's log.
 */
public class CommonMsgHandler {

    public static void handleCommonMsg(CommonMsgBean commonMsgBean) {
        LogUtils.writeLog("CommonMsg", commonMsgBean.toString());
    }
}
