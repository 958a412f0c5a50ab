package unnamed;

/**
 * An anchor's live state changed (IM message of the live rooms), as the JSON of the message.
 */
public class LiveRoomStatusEvent {
    public String data;

    public LiveRoomStatusEvent(String data) {
        this.data = data;
    }
}
