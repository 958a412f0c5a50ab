package unnamed;

/**
 * The server took a live room offline; data is the IM message's JSON.
 */
public class ForceOfflineEvent {
    public String data;

    public ForceOfflineEvent(String data) {
        this.data = data;
    }
}
