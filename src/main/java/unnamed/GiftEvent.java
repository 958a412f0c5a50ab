package unnamed;

/**
 * A gift given to userId, to be shown in the chat with that user.
 */
public class GiftEvent {
    public String url;
    public String userId;
    public int count;
    public String giftId;
    public String giftName;
    public String giftIcon;
    public String giftPrice;

    public GiftEvent(String url, String userId, int count, String giftId, String giftName, String giftIcon, String giftPrice) {
        this.url = url;
        this.userId = userId;
        this.count = count;
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.giftPrice = giftPrice;
    }
}
