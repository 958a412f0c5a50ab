package unnamed;

/**
 * A call heartbeat arrived from the peer.
 */
public class CallHeartbeatEvent {
    public boolean received;

    public CallHeartbeatEvent(boolean received) {
        this.received = received;
    }
}
