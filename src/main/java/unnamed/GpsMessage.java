/*
 * Protocol message constructed with the name "gps", holding a mode byte and a timestamp.
 */
package unnamed;

public final class GpsMessage extends ProtocolMessage {

    public byte mode;
    public long timestamp;

    public GpsMessage() {
        super("gps");
    }

}
