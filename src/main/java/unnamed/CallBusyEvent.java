package unnamed;

/**
 * The viewer's video chat could not start; type tells why (5: the host is busy).
 */
public class CallBusyEvent {
    public int type;

    public CallBusyEvent(int type) {
        this.type = type;
    }
}
