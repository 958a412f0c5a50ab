package unnamed;

/**
 * Whether the app came to the front (true) or went to the background (false).
 */
public class BackgroundEvent {
    public boolean background;

    public BackgroundEvent(boolean background) {
        this.background = background;
    }
}
