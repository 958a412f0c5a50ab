package unnamed;

/**
 * A server order about the peer's camera during a call (turn off for a while, turn on again), as
 * the JSON of the message.
 */
public class HostOfflineEvent {
    public String data;

    public HostOfflineEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
