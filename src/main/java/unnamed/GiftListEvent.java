package unnamed;

import java.util.LinkedList;

import java.util.List;
import java.util.LinkedList;

/**
 * The anchor's wishlist gifts as loaded, for the gift panels to show.
 */
public class GiftListEvent {
    public LinkedList<WishlistResponse.WishlistGift> gifts;

    public GiftListEvent(LinkedList<WishlistResponse.WishlistGift> gifts) {
        this.gifts = gifts;
    }
}
