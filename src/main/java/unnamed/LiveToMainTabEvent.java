package unnamed;

/**
 * The home screen switched to the tab of the given name (for example "me").
 */
public class LiveToMainTabEvent {
    private String tabName;

    public LiveToMainTabEvent(String tabName) {
        this.tabName = tabName;
    }

    public String getPosition() {
        return tabName;
    }

    public String getTab() {
        return tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
