package unnamed;

/**
 * A notice for the live rooms from IM, as the JSON of the message.
 */
public class LiveNoticeEvent {
    public String data;

    public LiveNoticeEvent(String data) {
        this.data = data;
    }
}
