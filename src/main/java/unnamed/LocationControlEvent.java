package unnamed;

/**
 * Starts (action 1) or stops (action 2) the location request of the home screen.
 */
public class LocationControlEvent {
    public int action;

    public LocationControlEvent(int action) {
        this.action = action;
    }
}
