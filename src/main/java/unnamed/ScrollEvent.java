package unnamed;

/**
 * A list scrolled: state 1 up, 0 down.
 */
public class ScrollEvent {
    public int state;

    public ScrollEvent() {
    }

    public ScrollEvent(int state) {
        this.state = state;
    }
}
