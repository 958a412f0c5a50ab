package unnamed;

/**
 * A live room was left; the lists drop it (message: the anchor, roomId: the room).
 */
public class LiveExitEvent {
    public String message;
    public String roomId;

    public LiveExitEvent(String message, String roomId) {
        this.message = message;
        this.roomId = roomId;
    }
}
