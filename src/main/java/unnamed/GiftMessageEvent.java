package unnamed;

import com.mm.michat.home.entity.SendGiftBean;

/**
 * A gift the user sent, for the chat and the gift animation: picture, count, gift, receiver, animation, the send's answer, mark, sender, SVGA, and whether it came from the lucky turntable.
 */
public class GiftMessageEvent {
    public String url;
    public int count;
    public String giftId;
    public String name;
    public String targetId;
    public String animType;
    public SendGiftBean result;
    public String mark;
    public String nickname;
    public String svgUrl;
    public boolean free;
    public boolean fromLuckWheel = false;

    public GiftMessageEvent(String url, int count, String giftId, String name, String targetId, String animType,
                            SendGiftBean result, String mark, String nickname, String svgUrl, boolean free) {
        this.url = url;
        this.count = count;
        this.giftId = giftId;
        this.name = name;
        this.targetId = targetId;
        this.animType = animType;
        this.result = result;
        this.mark = mark;
        this.nickname = nickname;
        this.svgUrl = svgUrl;
        this.free = free;
    }
}
