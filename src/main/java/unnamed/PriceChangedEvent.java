package unnamed;

/**
 * A call price changed: type "voice" or "video", and the new price text.
 */
public class PriceChangedEvent {
    private String type;
    private String price;

    public PriceChangedEvent(String type, String price) {
        this.type = type;
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }
}
