package unnamed;

/**
 * The home screen switched to the bottom tab with this key. The same event as LiveToMainTabEvent,
 * which the video-chat tab listens for.
 */
public class BottomTabChangeEvent extends LiveToMainTabEvent {
    public String key;

    public BottomTabChangeEvent(String key) {
        super(key);
        this.key = key;
    }
}
