package unnamed;

/**
 * The content of an anchor link (IM message from the other anchor), as its JSON.
 */
public class LinkMessageEvent {
    public String json;

    public LinkMessageEvent(String json) {
        this.json = json;
    }
}
