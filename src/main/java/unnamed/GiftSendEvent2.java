package unnamed;

import com.mm.michat.chat.entity.GiftsListsInfo;

/**
 * A gift was sent in a live room (the gift itself); the wish list refreshes its progress on it.
 */
public class GiftSendEvent2 {
    public GiftsListsInfo.GiftBean gift;

    public GiftSendEvent2(GiftsListsInfo.GiftBean gift) {
        this.gift = gift;
    }

    public GiftsListsInfo.GiftBean getGift() {
        return gift;
    }
}
