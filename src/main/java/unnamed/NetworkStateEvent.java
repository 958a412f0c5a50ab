package unnamed;

/**
 * Posted when the network state changes; connected is true when a network is available.
 */
public class NetworkStateEvent {
    public final boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
