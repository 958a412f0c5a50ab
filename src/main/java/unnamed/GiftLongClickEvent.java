package unnamed;

/**
 * A gift in the panel was long-pressed; data is the gift's id.
 */
public class GiftLongClickEvent {
    public String data;

    public GiftLongClickEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
