package unnamed;

/**
 * The home screen switched to the tab of the given name (for example "me").
 */
public class LiveToMainTabEvent {
    private String position;

    public LiveToMainTabEvent(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public String getTab() {
        return position;
    }

    public String getTabName() {
        return position;
    }
}
