package unnamed;

/**
 * The home screen switched to the bottom tab with this key.
 */
public class BottomTabChangeEvent {
    public String key;

    public BottomTabChangeEvent(String key) {
        this.key = key;
    }
}
