package unnamed;

/**
 * Asks an open live room panel to close (type 1: the wishlist).
 */
public class DismissEvent {
    public int type;

    public DismissEvent(int type) {
        this.type = type;
    }
}
