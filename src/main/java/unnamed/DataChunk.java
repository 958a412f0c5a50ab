/*
 * Holds one block of byte data and a flag marking it as the last block; the fields are public,
 * while the accessors are private and used nowhere here.
 */
package unnamed;

public final class DataChunk {
    public boolean isLast;
    public byte[] data;

    public DataChunk(boolean isLast, byte[] data) {
        this.isLast = isLast;
        this.data = data;
    }

    private boolean isLast() {
        return isLast;
    }

    private void setLast(boolean last) {
        isLast = last;
    }

    private byte[] getData() {
        return data;
    }

    private void setData(byte[] data) {
        this.data = data;
    }

}
