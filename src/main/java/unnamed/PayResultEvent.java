package unnamed;

/**
 * A guard was paid for: which, how many days, for which anchor.
 */
public class PayResultEvent {
    public String productId;
    public String days;
    public String anchorId;

    public PayResultEvent(String productId, String days, String anchorId) {
        this.productId = productId;
        this.days = days;
        this.anchorId = anchorId;
    }
}
