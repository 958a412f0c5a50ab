package unnamed;

/**
 * How many of the selected bag gift are left after sending.
 */
public class PropSendEvent {
    public int count;

    public PropSendEvent(int count) {
        this.count = count;
    }
}
