package unnamed;

import com.mm.michat.zego.bean.BullectChatBean;

/**
 * A bullet chat (barrage) message arrived over IM.
 */
public class BulletChatEvent {
    public BullectChatBean bulletChat;

    public BulletChatEvent(BullectChatBean bulletChat) {
        this.bulletChat = bulletChat;
    }

    public BullectChatBean getBulletChat() {
        return bulletChat;
    }
}
