/*
 * Carries the gift picked in a gift panel; both getters return the same gift.
 */
package unnamed;

import com.mm.michat.chat.entity.GiftsListsInfo;

/**
 * A gift was picked in a gift panel.
 */
public class GiftSelectEvent {
    private GiftsListsInfo.GiftBean giftBean;

    public GiftSelectEvent(GiftsListsInfo.GiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public GiftsListsInfo.GiftBean getGiftBean() {
        return giftBean;
    }

    /**
     * Same result as getGiftBean().
     */
    public GiftsListsInfo.GiftBean getBean() {
        return giftBean;
    }
}
