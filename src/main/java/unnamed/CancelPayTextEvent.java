package unnamed;

/**
 * A paid message was not sent (its payment was declined): its content type and the peer.
 */
public class CancelPayTextEvent {
    public String contentType;
    public String userId;

    public CancelPayTextEvent(String contentType, String userId) {
        this.contentType = contentType;
        this.userId = userId;
    }
}
