package unnamed;

/**
 * A tagged notice between screens (account set, password reset...) or the live id of a room.
 */
public class EventMessage2 {
    public String message;
    public String liveId;

    public EventMessage2(String message) {
        this.message = message;
    }

    public EventMessage2(String liveId, boolean live) {
        this.liveId = liveId;
    }

    public String getMessage() {
        return message;
    }
}
