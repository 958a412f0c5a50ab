/*
 * Static helpers that hand a header's three values or an array's elements to an xy builder and
 * return the int from the builder's closing no-argument call. Every array method reads its array's
 * length first, so a null array throws NullPointerException.
 */
package unnamed;

public final class FlatBufferHelper extends CodecBase {
    public static int writeHeader(xy flatBufferBuilder, int header, int channel, int metadataPresent) {
        flatBufferBuilder.b(3);
        flatBufferBuilder.b(2, metadataPresent);
        flatBufferBuilder.b(1, channel);
        flatBufferBuilder.b(0, header);
        return flatBufferBuilder.b();
    }

    public static int writeByteVector(xy flatBufferBuilder, byte[] elements) {
        flatBufferBuilder.a(1, elements.length, 1);
        // Elements go in from last to first, so index 0 is handed over last.
        for (int i = elements.length - 1; i >= 0; i--) flatBufferBuilder.a(elements[i]);
        return flatBufferBuilder.a();
    }

    public static int writeBytes(xy flatBufferBuilder, byte[] elements) {
        flatBufferBuilder.a(1, elements.length, 1);
        for (int i = elements.length - 1; i >= 0; i--) flatBufferBuilder.a(elements[i]);
        return flatBufferBuilder.a();
    }

    public static int writeIntVector(xy flatBufferBuilder, int[] elements) {
        flatBufferBuilder.a(4, elements.length, 4);
        for (int i = elements.length - 1; i >= 0; i--) flatBufferBuilder.a_4(elements[i]);
        return flatBufferBuilder.a();
    }

}
