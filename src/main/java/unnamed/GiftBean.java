package unnamed;

/**
 * A chat gift to send again: its id, name, position in the gift list, icon and SVGA animation
 * (URL and local copy).
 */
public class GiftBean {
    public String giftId;
    public String giftName;
    public int giftIndex;
    public String giftIconUrl;
    public String giftIconPath;
    public String giftSvgaUrl;
    public String giftSvgaPath;
}
