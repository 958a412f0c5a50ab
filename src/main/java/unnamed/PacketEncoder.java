/*
 * Passes a packet's content length, content type, opcode, sequence number and the constant byte 2
 * to fbb in a fixed call order and returns fbb.b().
 */
package unnamed;

public final class PacketEncoder extends CodecBase {

    public static int writePacket(xy fbb, int opcode, int contentType,
                                  int contentLength, short sequenceNumber) {
        fbb.b(5);
        fbb.a(3, contentLength);
        fbb.a(2, contentType);
        fbb.a(1, opcode);
        fbb.a(4, sequenceNumber);
        fbb.a(0, (byte) 2);
        return fbb.b();
    }
}
