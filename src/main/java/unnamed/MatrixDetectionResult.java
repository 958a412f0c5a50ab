/*
 * Adds row and column counts and a mirrored flag to a detection result built from a bit matrix and
 * points; all of these are set once in the constructor.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

public final class MatrixDetectionResult extends DetectionResult {
    public final int columns;
    public final boolean mirrored;
    public final int rows;

    public MatrixDetectionResult(BitMatrix bitMatrix, DetectedPoint[] points, boolean mirrored, int rows, int columns) {
        super(bitMatrix, points);
        this.mirrored = mirrored;
        this.rows = rows;
        this.columns = columns;
    }

    public int getRows() {
        return this.rows;
    }

    public int getColumns() {
        return this.columns;
    }

    public boolean isMirrored() {
        return this.mirrored;
    }
}
