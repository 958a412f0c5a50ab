/*
 * Views a byte array from an offset. With offset 10, shiftIndex(3) gives 13.
 */
package unnamed;

public final class ByteSlice {
    public final byte[] data;
    public final int offset;

    public ByteSlice(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    public int shiftIndex(int index) {
        return offset + index;
    }
}
