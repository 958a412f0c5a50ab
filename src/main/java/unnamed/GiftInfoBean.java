package unnamed;

/**
 * A gift sent in a chat: its id, name, count, image, price and animation.
 */
public class GiftInfoBean {
    public String id;
    public String name;
    public int count;
    public String image;
    public String price;
    public String animation;
}
