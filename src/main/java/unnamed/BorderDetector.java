/*
 * Finds four edge points of a dark region in a BitMatrix by scanning outward from the image
 * centre, one line at a time. locateCorners calls scanEdge five times in a fixed order, and each
 * result narrows the bounds of the later scans. For each line, scanEdge asks findBlackRun for the
 * black run across it. When the run vanishes, scanEdge returns an endpoint of the last run it saw.
 * Failures throw NotFoundException.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

/**
 * 线性边缘检测器，在矩阵中沿固定方向逐步扫描黑/白边界，
 * 返回四个角点（上、左、右、下）。
 */
@Deprecated
public final class BorderDetector {

    public final BitMatrix image;

    public static final int MAX_SCAN_STEPS = 32;

    public BorderDetector(BitMatrix image) {
        this.image = image;
    }

    /**
     * Returns the points in the order top, left, right, bottom. The top point comes from a final
     * upward scan limited to the columns between left and right and to the rows above the bottom
     * point.
     */
    public au0[] locateCorners() throws NotFoundException {
        int height = image.getHeight();
        int width = image.getWidth();
        int halfHeight = height / 2;
        int halfWidth = width / 2;
        // A height of 1000 gives 1000 / 256 = 3 rows per step. Under 256 the division gives 0, so
        // the floor of 1 keeps the scan moving.
        int yStep = Math.max(1, height / 256);
        int xStep = Math.max(1, width / 256);
        int upStep = -yStep;
        int quarterWidth = halfWidth / 2;

        // 上：从中心向上扫描
        int top = (int) scanEdge(halfWidth, 0, 0, width, halfHeight, upStep, 0, height, quarterWidth).b() - 1;
        int quarterHeight = halfHeight / 2;

        // 左：从中心向左扫描
        au0 leftPoint = scanEdge(halfWidth, -xStep, 0, width, halfHeight, 0, top, height, quarterHeight);
        int left = (int) leftPoint.a() - 1;

        // 右：从中心向右扫描
        au0 rightPoint = scanEdge(halfWidth, xStep, left, width, halfHeight, 0, top, height, quarterHeight);
        int right = (int) rightPoint.a() + 1;

        // 下：从中心向下扫描
        au0 bottomPoint = scanEdge(halfWidth, 0, left, right, halfHeight, yStep, top, height, quarterWidth);

        // 在收窄后的区域内再次向上扫描得到上角点
        return new au0[]{scanEdge(halfWidth, 0, left, right, halfHeight, upStep, top,
                (int) bottomPoint.b() + 1, halfWidth / 4), leftPoint, rightPoint, bottomPoint};
    }

    /**
     * 沿给定方向逐行或逐列扫描黑色区间，直到区间消失，
     * 返回最后一个区间的端点作为边缘点。
     */
    private au0 scanEdge(int startX, int xStep, int minX, int maxX,
                         int startY, int yStep, int minY, int maxY, int range)
            throws NotFoundException {
        int x = startX;
        int y = startY;

        // Stays null until one run is found, so a missing run on the first line throws instead of
        // returning a point.
        int[] lastRange = null;
        while (y < maxY && y >= minY && x < maxX && x >= minX) {
            int[] range2;
            if (xStep == 0) {
                range2 = findBlackRun(y, range, minX, maxX, true);
            } else {
                range2 = findBlackRun(x, range, minY, maxY, false);
            }
            if (range2 == null) {
                if (lastRange == null) {
                    throw NotFoundException.getNotFoundInstance();
                }
                if (xStep == 0) {
                    int rowDelta = y - yStep;
                    // A run that straddles startX gives its right end when scanning up and its
                    // left end when scanning down. Any other run gives the end farther from
                    // startX. Example: startX 100, last run {80, 130} and yStep -3 return (130, y
                    // + 3).
                    if (lastRange[0] < startX) {
                        if (lastRange[1] > startX) {
                            return yStep > 0 ? new au0(lastRange[0], rowDelta)
                                    : new au0(lastRange[1], rowDelta);
                        }
                        return new au0(lastRange[0], rowDelta);
                    } else {
                        return new au0(lastRange[1], rowDelta);
                    }
                } else {
                    // Columns follow the same rule: a straddling run gives its top end when moving
                    // left and its bottom end when moving right.
                    int columnDelta = x - xStep;
                    if (lastRange[0] < startY) {
                        if (lastRange[1] > startY) {
                            return xStep < 0 ? new au0(columnDelta, lastRange[0])
                                    : new au0(columnDelta, lastRange[1]);
                        }
                        return new au0(columnDelta, lastRange[0]);
                    } else {
                        return new au0(columnDelta, lastRange[1]);
                    }
                }
            }
            y += yStep;
            x += xStep;
            lastRange = range2;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    private int[] findBlackRun(int fixed, int range, int minVal, int maxVal, boolean horizontal) {
        // The run is grown from the midpoint of [minVal, maxVal), not from the scan's start point.
        int center = (minVal + maxVal) / 2;

        // 向较小坐标方向扩展，允许不超过 range 的空白缺口
        int start = center;
        while (start >= minVal) {
            if (horizontal ? image.get(start, fixed) : image.get(fixed, start)) {
                start--;
                continue;
            }
            // A white gap is bridged only if the next black pixel lies within range. With range
            // 10, white at 40 and black at 33, start jumps to 33.
            int gap = start;
            boolean found = false;
            while (--gap >= minVal) {
                if (horizontal ? image.get(gap, fixed) : image.get(fixed, gap)) {
                    found = true;
                    break;
                }
            }
            if (!found || start - gap > range) {
                break;
            }
            start = gap;
        }
        // Undoes the final step so that start is the first pixel of the run.
        start++;

        // 向较大坐标方向扩展
        int end = center;
        while (end < maxVal) {
            if (horizontal ? image.get(end, fixed) : image.get(fixed, end)) {
                end++;
                continue;
            }
            int gap = end;
            boolean found = false;
            while (++gap < maxVal) {
                if (horizontal ? image.get(gap, fixed) : image.get(fixed, gap)) {
                    found = true;
                    break;
                }
            }
            if (!found || gap - end > range) {
                break;
            }
            end = gap;
        }
        end--;

        // A run of a single pixel counts as no run.
        return end > start ? new int[]{start, end} : null;
    }
}
