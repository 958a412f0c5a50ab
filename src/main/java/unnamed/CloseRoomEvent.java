package unnamed;

/**
 * The anchor's close-room message was sent ("1") or could not be ("0").
 */
public class CloseRoomEvent {
    public String result;

    public CloseRoomEvent(String result) {
        this.result = result;
    }
}
