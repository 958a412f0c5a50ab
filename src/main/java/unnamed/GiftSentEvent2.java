/*
 * Holds a sent gift's SendGiftBean in data plus an int type. The one-argument constructor leaves
 * type at 0, so only the two-argument form can set the honors-page value 1.
 */
package unnamed;

import com.mm.michat.home.entity.SendGiftBean;

/**
 * A gift was sent; type 1 marks a gift sent from the honors pages.
 */
public class GiftSentEvent2 {
    public SendGiftBean data;
    public int type;

    public GiftSentEvent2(SendGiftBean data) {
        this.data = data;
    }

    public GiftSentEvent2(SendGiftBean data, int type) {
        this.data = data;
        this.type = type;
    }

    /**
     * All five getters return the same data field, so callers can use any of them.
     */
    public SendGiftBean getSendGiftBean() {
        return data;
    }

    public SendGiftBean getGiftBean() {
        return data;
    }

    public SendGiftBean getBean() {
        return data;
    }

    public SendGiftBean getGift() {
        return data;
    }

    public SendGiftBean getGiftData() {
        return data;
    }
}
