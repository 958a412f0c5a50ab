package unnamed;

import com.mm.michat.chat.entity.GiftsListsInfo;

/**
 * A gift from the call's gift panel was sent.
 */
public class GiftSentEvent {
    public GiftsListsInfo.GiftBean gift;

    public GiftSentEvent(GiftsListsInfo.GiftBean gift) {
        this.gift = gift;
    }

    public GiftsListsInfo.GiftBean getGift() {
        return gift;
    }
}
