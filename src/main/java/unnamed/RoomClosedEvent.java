package unnamed;

/**
 * The live room closed (its anchor left).
 */
public class RoomClosedEvent {
    public String roomId;

    public RoomClosedEvent(String roomId) {
        this.roomId = roomId;
    }
}
