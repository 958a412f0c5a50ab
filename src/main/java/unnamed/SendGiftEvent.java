package unnamed;

import com.mm.michat.home.entity.SendGiftBean;

/**
 * The user sent a gift in the room: what, how many, to whom, and the wallet after it.
 */
public class SendGiftEvent {
    public String gifturl;
    public int count;
    public String giftid;
    public String name;
    public String userId;
    public String anim_type;
    public SendGiftBean wallet;

    public SendGiftEvent(String gifturl, int count, String giftid, String name, String userId, String anim_type, SendGiftBean wallet) {
        this.gifturl = gifturl;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.userId = userId;
        this.anim_type = anim_type;
        this.wallet = wallet;
    }
}
