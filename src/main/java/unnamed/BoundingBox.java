/*
 * Holds a rectangle inside a ZXing BitMatrix, given by four corner points plus integer bounds
 * derived from them. Either the left or the right pair of corners may be absent; computeBounds
 * then fills that side from the image edge and recomputes the integer bounds as the outer extent
 * of the corners. merge joins one box's left corners with another's right corners, and
 * addMissingRows builds a new box whose top and bottom points on one side are moved outward,
 * clamped to the image.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

public final class BoundingBox {
    public BitMatrix matrix;
    public int left;
    public ResultPoint bottomLeft;
    public ResultPoint bottomRight;
    public int right;
    public int bottom;
    public int top;
    public ResultPoint topLeft;
    public ResultPoint topRight;

    /**
     * Takes the other box's image and corner objects as they are, shared rather than duplicated,
     * and skips the null checks; its corners are already filled in, so computeBounds has nothing
     * to replace.
     */
    public BoundingBox(BoundingBox boundsToCopy) {
        this.setCorners(boundsToCopy.matrix, boundsToCopy.topLeft, boundsToCopy.bottomLeft, boundsToCopy.topRight, boundsToCopy.bottomRight);
    }

    /**
     * Throws NotFoundException when both top corners or both bottom corners are null, or when a
     * top corner is given without its bottom partner; a whole side may be missing, but not both
     * sides.
     */
    public BoundingBox(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint bottomRight) throws NotFoundException {
        if ((topLeft == null && topRight == null) || (bottomLeft == null && bottomRight == null)
                || (topLeft != null && bottomLeft == null) || (topRight != null && bottomRight == null)) {
            throw NotFoundException.getNotFoundInstance();
        } else {
            this.setCorners(image, topLeft, bottomLeft, topRight, bottomRight);
        }
    }

    /**
     * A null argument yields the other box unchanged, and two nulls yield null; otherwise the
     * result takes a's image and left corners and b's right corners.
     */
    public static BoundingBox merge(BoundingBox a, BoundingBox b) throws NotFoundException {
        if (a == null) {
            return b;
        } else {
            return b == null ? a : new BoundingBox(a.matrix, a.topLeft, a.bottomLeft, b.topRight, b.bottomRight);
        }
    }

    /**
     * isRight true moves the left corners and false moves the right ones; counts of zero or less
     * leave that corner alone. Example: a top corner with b() 10 and missingStartRows 15 gives -5,
     * clamped to 0; a bottom corner with b() 95 in a 100-row image and missingEndRows 10 gives
     * 105, clamped to 99.
     */
    public BoundingBox addMissingRows(int missingStartRows, int missingEndRows, boolean isRight) throws NotFoundException {
        ResultPoint newTopLeft = this.topLeft;
        ResultPoint newBottomLeft = this.bottomLeft;
        ResultPoint newTopRight = this.topRight;
        ResultPoint newBottomRight = this.bottomRight;
        if (missingStartRows > 0) {
            ResultPoint top = isRight ? this.topLeft : this.topRight;
            int newMinY = (int) top.b() - missingStartRows;
            if (newMinY < 0) {
                newMinY = 0;
            }

            ResultPoint newTop = new ResultPoint(top.a(), (float) newMinY);
            if (isRight) {
                newTopLeft = newTop;
            } else {
                newTopRight = newTop;
            }
        }

        if (missingEndRows > 0) {
            ResultPoint bottom = isRight ? this.bottomLeft : this.bottomRight;
            int newMaxY = (int) bottom.b() + missingEndRows;
            if (newMaxY >= this.matrix.getHeight()) {
                newMaxY = this.matrix.getHeight() - 1;
            }

            ResultPoint newBottom = new ResultPoint(bottom.a(), (float) newMaxY);
            if (isRight) {
                newBottomLeft = newBottom;
            } else {
                newBottomRight = newBottom;
            }
        }

        this.computeBounds();
        return new BoundingBox(this.matrix, newTopLeft, newBottomLeft, newTopRight, newBottomRight);
    }

    /**
     * Both constructors come through here, so the integer bounds are recomputed each time the
     * corners are set.
     */
    private void setCorners(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint bottomRight) {
        this.matrix = image;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.computeBounds();
    }

    private void computeBounds() {
        // A missing side is replaced by the matching image edge
        if (this.topLeft == null) {
            // Only topLeft is tested, so a given bottomLeft is replaced too; the new points sit at
            // a() 0 with the b() values of the right corners.
            this.topLeft = new ResultPoint(0.0F, this.topRight.b());
            this.bottomLeft = new ResultPoint(0.0F, this.bottomRight.b());
        } else if (this.topRight == null) {
            // getWidth() - 1 is the last column index of the image.
            this.topRight = new ResultPoint((float) (this.matrix.getWidth() - 1), this.topLeft.b());
            this.bottomRight = new ResultPoint((float) (this.matrix.getWidth() - 1), this.bottomLeft.b());
        }

        // Each bound takes the outer of the two matching corners and truncates it to int, e.g.
        // left corners with a() 3.7 and 5.2 give left 3.
        this.left = (int) Math.min(this.topLeft.a(), this.bottomLeft.a());
        this.right = (int) Math.max(this.topRight.a(), this.bottomRight.a());
        this.top = (int) Math.min(this.topLeft.b(), this.topRight.b());
        this.bottom = (int) Math.max(this.bottomLeft.b(), this.bottomRight.b());
    }

    /**
     * These getters return values set by computeBounds; the fields are public, and direct writes
     * to the corners do not update them.
     */
    public int getMinY() {
        return this.top;
    }

    public int getMaxY() {
        return this.bottom;
    }

    public int getMinX() {
        return this.left;
    }

    public int getMaxX() {
        return this.right;
    }

    public ResultPoint getTopLeft() {
        return this.topLeft;
    }

    public ResultPoint getTopRight() {
        return this.topRight;
    }

    public ResultPoint getBottomLeft() {
        return this.bottomLeft;
    }

    public ResultPoint getBottomRight() {
        return this.bottomRight;
    }
}
