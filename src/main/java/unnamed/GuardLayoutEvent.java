package unnamed;

/**
 * Shows (1) or hides (0) the guard page's header while its list scrolls.
 */
public class GuardLayoutEvent {
    public int type;

    public GuardLayoutEvent(int type) {
        this.type = type;
    }
}
