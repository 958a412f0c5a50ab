package unnamed;

/**
 * The anchor's broadcast ended; json is the summary the server sent.
 */
public class LiveEndEvent {
    public String json;

    public LiveEndEvent(String json) {
        this.json = json;
    }
}
