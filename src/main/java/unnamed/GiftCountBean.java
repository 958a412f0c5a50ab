package unnamed;

/**
 * The combo state of a gift after a send: its combo limit and how many have been sent in the
 * combo so far.
 */
public class GiftCountBean {
    public int limit;
    public int current;

    public GiftCountBean(int limit, int current) {
        this.limit = limit;
        this.current = current;
    }
}
