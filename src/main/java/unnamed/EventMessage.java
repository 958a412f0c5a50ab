package unnamed;

/**
 * Posted when a setting of the anchor centre changed, so its lists reload.
 */
public class EventMessage {
    public final String message;

    public EventMessage(String message) {
        this.message = message;
    }
}
