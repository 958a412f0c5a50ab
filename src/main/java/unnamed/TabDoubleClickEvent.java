package unnamed;

/**
 * The bottom tab with this key was tapped twice in a row.
 */
public class TabDoubleClickEvent {
    public String key;

    public TabDoubleClickEvent(String key) {
        this.key = key;
    }
}
