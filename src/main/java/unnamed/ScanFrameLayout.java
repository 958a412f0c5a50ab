/*
 * Fixed ScanFrameSpec with constant constructor values, padding 10, and cell width 156 for indices
 * up to 8, otherwise 155.
 */
package unnamed;

public final class ScanFrameLayout extends ScanFrameSpec {

    public ScanFrameLayout() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public int getPadding() {
        return 10;
    }

    @Override
    public int getCellWidth(int cellIndex) {
        return cellIndex <= 8 ? 156 : 155;
    }
}
