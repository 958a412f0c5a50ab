/*
 * Holds a zxing BitMatrix and an au0 array in final fields; the getters return those same
 * references.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

public class lw0 {

    public final BitMatrix bits;
    public final au0[] points;

    public lw0(BitMatrix bits, au0[] points) {
        this.bits = bits;
        this.points = points;
    }

    public final BitMatrix getBits() {
        return bits;
    }

    public final au0[] getPoints() {
        return points;
    }

}
