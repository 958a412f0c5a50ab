package unnamed;

/**
 * A gift the anchor puts on the wish list: the gift's id and how many she wishes for.
 */
public class GiftChoice {
    public String id;
    public String num;

    public GiftChoice(String id, String num) {
        this.id = id;
        this.num = num;
    }
}
