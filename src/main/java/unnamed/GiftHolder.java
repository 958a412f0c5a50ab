/*
 * Mutable holder for one gift bean, letting the current gift be read and replaced through its
 * getter and setter.
 */
package unnamed;

import com.mm.michat.chat.entity.GiftsListsInfo;

public class GiftHolder {
    public GiftsListsInfo.GiftBean gift; //当前礼物

    public GiftHolder(GiftsListsInfo.GiftBean gift){
        this.gift = gift;
    }

    public GiftsListsInfo.GiftBean getGift() {
        return gift;
    }

    public void setGift(GiftsListsInfo.GiftBean gift) {
        this.gift = gift;
    }
}
