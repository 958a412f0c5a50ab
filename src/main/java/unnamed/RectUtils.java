package unnamed;

import android.graphics.RectF;

/**
 * Sets of utilities to wok with rectangles.
 */
public class RectUtils {

    /**
     * Returns two sizes (width and height) of an oriented rectangle specified by a set of corner points.
     *
     * @param corners a set of corner points of the rectangle.
     * @return an array with two numbers, which are the rectangle sizes.
     */
    public static float[] sideLengths(float[] corners) {
        // Needs at least 6 floats. Only the first three corners are read, giving the lengths of
        // sides 0→1 and 1→2. Example: toCorners of (0,0,4,3) gives {4, 3}.
        float x = corners[0];
        float y = corners[1];
        float nextX = corners[2];
        float nextY = corners[3];

        // distant between two neighbor corners (which makes two sides of the rectangle).
        float len1 = (float) Math.sqrt(Math.pow(x - nextX, 2) + Math.pow(y - nextY, 2));

        x = corners[2];
        y = corners[3];
        nextX = corners[4];
        nextY = corners[5];

        float len2 = (float) Math.sqrt(Math.pow(x - nextX, 2) + Math.pow(y - nextY, 2));

        return new float[]{len1, len2};
    }

    /**
     * Converts a rectangle to an array of float coordinates of its corner points. The first two float points are the top left corner,
     * then second two are the top right one, etc.
     *
     * @param rect a rectangle to work with.
     * @return an array of 8 floats, each two represent and (x, y) coordinates of single point.
     * @see android.graphics.RectF
     */
    public static float[] toCorners(RectF rect) {
        float[] corner = new float[8];
        corner[0] = rect.left;
        corner[1] = rect.top;

        corner[2] = rect.right;
        corner[3] = rect.top;

        corner[4] = rect.right;
        corner[5] = rect.bottom;

        corner[6] = rect.left;
        corner[7] = rect.bottom;
        return corner;
    }

    /**
     * Returns a center of the given {@code RectF}.
     *
     * @param rect the rect to find the center of.
     * @return an array of two floats, which are coordinates of the center point.
     * @see android.graphics.RectF
     */
    public static float[] getCenter(RectF rect) {
        float x = rect.centerX();
        float y = rect.centerY();
        return new float[]{x, y};
    }

    /**
     * Returns a minimal bounding {@link RectF} which a given set of corner points. Could return a rectangle of a zero size.
     *
     * @param corners a set of points.
     * @return a bounding rect.
     */
    public static RectF boundingRect(float[] corners) {
        RectF boundingRect =
                new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // Reads (x, y) pairs; a trailing odd value is skipped. An empty array leaves the
        // infinities in place, and sort() then swaps them, giving (-inf, -inf, +inf, +inf).
        for (int i = 1; i < corners.length; i += 2) {
            // rounding to one decimal place (otherwise, sometime because or precision, invisible rectangles occur).
            float pX = (float) Math.round(corners[i - 1] * 10) / 10;
            float pY = (float) Math.round(corners[i] * 10) / 10;

            float left = boundingRect.left;
            if (pX < boundingRect.left) {
                left = pX;
            }
            boundingRect.left = left;

            float top = boundingRect.top;
            if (pY < boundingRect.top) {
                top = pY;
            }
            boundingRect.top = top;

            float right = boundingRect.right;
            if (pX > boundingRect.right) {
                right = pX;
            }
            boundingRect.right = right;

            float bottom = boundingRect.bottom;
            if (pY > boundingRect.bottom) {
                bottom = pY;
            }
            boundingRect.bottom = bottom;
        }

        // For any non-empty input, left <= right and top <= bottom already hold, so this only
        // changes the empty case.
        boundingRect.sort();
        return boundingRect;
    }
}
