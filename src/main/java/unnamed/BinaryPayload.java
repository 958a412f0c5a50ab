/*
 * Holds raw bytes together with the packet id passed to Payload.
 */
package unnamed;

/**
 * 二进制载荷
 */

public final class BinaryPayload extends Payload {
    public final byte[] data;

    public BinaryPayload(String packetId, byte[] data) {
        super(packetId);
        this.data = data;
    }
}
