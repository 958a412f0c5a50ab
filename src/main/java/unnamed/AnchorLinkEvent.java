package unnamed;

/**
 * An anchor-to-anchor link or PK instruction from IM (invite, accept, refuse, cancel, end) as its JSON.
 */
public class AnchorLinkEvent {
    public String json;

    public AnchorLinkEvent(String json) {
        this.json = json;
    }
}
