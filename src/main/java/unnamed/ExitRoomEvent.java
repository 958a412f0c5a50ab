package unnamed;

/**
 * The user left a live room; data is the server's answer.
 */
public class ExitRoomEvent {
    public String data;

    public ExitRoomEvent(String data) {
        this.data = data;
    }
}
