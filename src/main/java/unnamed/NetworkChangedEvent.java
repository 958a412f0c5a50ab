package unnamed;

/**
 * A user's network dropped in a live room.
 */
public class NetworkChangedEvent {
    public String userid;
    public String roomId;

    public NetworkChangedEvent(String userid, String roomId) {
        this.userid = userid;
        this.roomId = roomId;
    }
}
