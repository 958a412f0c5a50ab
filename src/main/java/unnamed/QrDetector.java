/*
 * Locates a two-dimensional matrix code in a binary image and samples it into a grid of modules.
 * detect takes the first four points returned by the finder and counts black-white changes along
 * four sides between them. The two sides with the fewest changes fix three corners. The fourth
 * corner is refined by findAlignmentSquare or findAlignmentDual, depending on whether the symbol
 * looks square. The grid size is derived from transition counts, and sampleGrid reads the modules.
 * Failing to settle the corners ends in NotFoundException.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QrDetector {

    private final BitMatrix image;

    private final FinderPatternFinder finder;

    public QrDetector(BitMatrix image) throws NotFoundException {
        this.image = image;
        // Created once per detector and consulted by each detect call.
        finder = new FinderPatternFinder(image);
    }

    public DetectionResult detect() throws NotFoundException {
        // Only the first four entries of the returned array are read.
        ResultPoint[] patterns = finder.a();
        ResultPoint pointA = patterns[0];
        ResultPoint pointB = patterns[1];
        ResultPoint pointC = patterns[2];
        ResultPoint pointD = patterns[3];

        // Count the transitions along the four sides
        List<Transition> transitions = new ArrayList<>(4);
        // Sides A-B, A-C, B-D and C-D are measured, while the diagonals A-D and B-C never are, so
        // the four points are treated as going round the symbol in that pairing.
        transitions.add(countTransitions(pointA, pointB));
        transitions.add(countTransitions(pointA, pointC));
        transitions.add(countTransitions(pointB, pointD));
        transitions.add(countTransitions(pointC, pointD));
        // Sorted ascending, so indexes 0 and 1 hold the two sides with the fewest colour changes.
        Collections.sort(transitions, new ByCountComparator());

        // The two sides with the fewest transitions
        Transition t1 = transitions.get(0);
        Transition t2 = transitions.get(1);
        // Tallies how many of those two sides each endpoint lies on. Two adjacent sides give one
        // corner counted twice and two counted once. Two opposite sides give four points counted
        // once and no shared corner.
        Map<ResultPoint, Integer> pointCounts = new HashMap<>();
        incrementCount(pointCounts, t1.getFrom());
        incrementCount(pointCounts, t1.getTo());
        incrementCount(pointCounts, t2.getFrom());
        incrementCount(pointCounts, t2.getTo());

        ResultPoint sharedCorner = null;
        ResultPoint firstEnd = null;
        ResultPoint secondEnd = null;
        // HashMap iteration order is unspecified, so which outer point becomes firstEnd or
        // secondEnd is not fixed.
        for (Map.Entry<ResultPoint, Integer> entry : pointCounts.entrySet()) {
            ResultPoint point = entry.getKey();
            int count = entry.getValue();
            if (count == 2) {// the point lying on both sides
                sharedCorner = point;
            }else if (firstEnd==null){
                firstEnd = point;
            }else {
                secondEnd = point;
            }
        }

        // Fails when the two sides share no corner or do not give three distinct points.
        if (firstEnd==null || sharedCorner == null || secondEnd == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint[] corners = new ResultPoint[] { firstEnd, sharedCorner, secondEnd };

        // Order the three known corners
        ResultPoint.a(corners);
        ResultPoint bottomRight = corners[0];
        ResultPoint bottomLeft = corners[1];
        ResultPoint topLeft = corners[2];

        // The fourth corner is the one that lies on neither of the two sides
        ResultPoint topRightCorner;
        // Checks A, B and C in turn and falls back to D, choosing the point absent from
        // pointCounts.
        if (!pointCounts.containsKey(pointA)) {
            topRightCorner = pointA;
        } else if (!pointCounts.containsKey(pointB)) {
            topRightCorner = pointB;
        } else if (!pointCounts.containsKey(pointC)) {
            topRightCorner = pointC;
        } else {
            topRightCorner = pointD;
        }

        int transitionsX, transitionsY;

        Transition transitionTop = countTransitions(topLeft, topRightCorner);//左上角到右上角
        Transition transitionRight = countTransitions(bottomRight, topRightCorner);//右下角到右上角
        transitionsX = transitionTop.getTransitionCount();
        transitionsY = transitionRight.getTransitionCount();

        // Odd counts are rounded up to even, then 2 is added; for example, 9 transitions become 10
        // and the size becomes 12.
        if ((transitionsX & 1) == 1) {
            transitionsX++;
        }
        if ((transitionsY & 1) == 1) {
            transitionsY++;
        }

        int moduleSizeX = transitionsX + 2;
        int moduleSizeY = transitionsY + 2;

        ResultPoint alignmentPattern;
        BitMatrix bits;

        // The symbol counts as square when neither size reaches 7/4 of the other. Sizes 14 and 22
        // give 56 < 154 and 88 < 98, so square; 14 and 26 give 104 < 98 false, so rectangular.
        if (moduleSizeX * 4 < moduleSizeY * 7 && moduleSizeY * 4 < moduleSizeX * 7) {
            // The symbol is close to square
            int size = Math.min(moduleSizeY, moduleSizeX);
            // Estimate the top right corner
            alignmentPattern = findAlignmentSquare(bottomLeft, bottomRight, topLeft, topRightCorner, size);
            // Fall back to the detected corner
            if (alignmentPattern == null) {
                alignmentPattern = topRightCorner;
            }

            // The larger of the two counts plus one, rounded up to even: 13 gives 14, and 12 also
            // gives 14. Both grid dimensions use this value.
            int dimensionX = Math.max(countTransitions(topLeft, alignmentPattern).getTransitionCount(),
                    countTransitions(bottomRight, alignmentPattern).getTransitionCount()) + 1;

            if ((dimensionX & 0x01) == 1) {// round up to an even dimension
                dimensionX += 1;
            }
            bits = sampleGrid(image, topLeft, bottomLeft, bottomRight, alignmentPattern, dimensionX, dimensionX);//采样数据,算出0 1 矩阵

        } else {
            // Rectangular symbol
            alignmentPattern = findAlignmentDual(bottomLeft, bottomRight, topLeft, topRightCorner, moduleSizeX, moduleSizeY);
            if (alignmentPattern == null) {
                alignmentPattern = topRightCorner;
            }
            // Unlike the square case, no 1 is added before rounding up to even.
            int dimensionX = countTransitions(topLeft, alignmentPattern).getTransitionCount();
            int dimensionY = countTransitions(bottomRight, alignmentPattern).getTransitionCount();
            if ((dimensionX & 1) == 1) {
                dimensionX += 1;
            }
            if ((dimensionY & 1) == 1) {
                dimensionY += 1;
            }

            bits = sampleGrid(image, topLeft, bottomLeft, bottomRight, alignmentPattern, dimensionX, dimensionY);
        }

        // Points are returned as topLeft, bottomLeft, bottomRight, then the refined fourth corner.
        return new DetectionResult(bits, new ResultPoint[] { topLeft, bottomLeft, bottomRight, alignmentPattern });
    }

    /**
     * Builds two guesses for the fourth corner. One steps past topRight by one module along the
     * top side's direction, with the module size taken from the bottom side over dimX. The other
     * steps one module along the right side's direction, with the module size taken from the left
     * side over dimY. An out-of-bounds guess is dropped, and the result is null when both are.
     */
    private ResultPoint findAlignmentDual(ResultPoint bottomLeft, ResultPoint bottomRight, ResultPoint topLeft,
                                          ResultPoint topRight, int dimX, int dimY) {

        // Extend the top side by one module
        float moduleSizeX = (float) distance(bottomLeft, bottomRight) / dimX;
        int distY = distance(topLeft, topRight);
        float disX = topRight.a() - topLeft.a();
        float Y = (topRight.b() - topLeft.b()) / distY;

        float x = topRight.a()+disX/distY*moduleSizeX;
        float y = topRight.b()+moduleSizeX*Y;

        ResultPoint result = new ResultPoint(x,y);

        // Extend the right side by one module
        float moduleSizeY = (float) distance(bottomLeft, topLeft) / dimY;
        int x2 = distance(bottomRight, topRight);
        float disx2 = topRight.a() - bottomRight.a();
        float dis2Y = (topRight.b() - bottomRight.b()) / x2;
        float x3 = topRight.a()+disx2/x2*moduleSizeY;
        float y2 = topRight.b()+moduleSizeY*dis2Y;
        ResultPoint result2 = new ResultPoint(x3,y2);

        if (!isInBounds(result)){
            if (isInBounds(result2)){
                return result2;
            }
            return null;
        }else if (!isInBounds(result2)){
            return result;
        }
        // When both guesses are in bounds, the one whose transition counts from topLeft and
        // bottomRight are nearest in total to dimX and dimY wins; ties go to the top-side guess.
        int dstResult = (int) (Math.abs(dimX- countTransitions(topLeft,result).getTransitionCount())+Math.abs(dimY-countTransitions(bottomRight,result).getTransitionCount()));
        int dstResult2 = (int) (Math.abs(dimX- countTransitions(topLeft,result2).getTransitionCount())+Math.abs(dimY-countTransitions(bottomRight,result2).getTransitionCount()));
        //dimX dimY产生的精度结果,谁更精确
        return dstResult<=dstResult2?result:result2;
    }

    /**
     * Builds the same two guesses as findAlignmentDual, but both steps use a module size derived
     * from the single dimension.
     */
    private ResultPoint findAlignmentSquare(ResultPoint bottomLeft, ResultPoint bottomRight, ResultPoint topLeft,
                                            ResultPoint topRight, int dimension) {
        // 计算尺寸
        float moduleSizeX = distance(bottomLeft, bottomRight) / (float) dimension;
        int distX = distance(topLeft, topRight);//上边的长度
        float disX = topRight.a() - topLeft.a();//X轴偏差
        float Y = (topRight.b() - topLeft.b()) / (float) distX;//Y轴偏差

        float X = topRight.a()+disX/distX*moduleSizeX;
        float Y1 = topRight.b()+moduleSizeX*Y;

        ResultPoint result = new ResultPoint(X,Y1);

        float moduleSizeY = distance(bottomLeft, topLeft) / (float) dimension;
        int distY = distance(bottomRight, topRight);
        disX = topRight.a() - bottomRight.a();
        Y = (topRight.b() - bottomRight.b()) / (float) distY;

        X = topRight.a()+disX/distY*moduleSizeY;
        Y1 = topRight.b()+moduleSizeY*Y;

        ResultPoint result2 = new ResultPoint(X,Y1);

        if (!isInBounds(result)){//检查坐标点是否在宽高内
            if (isInBounds(result2)){
                return result2;//第一个坐标点不在图内,就看看第二个
            }
            return null;//第二个也不对就没找到了
        }else if (!isInBounds(result2)){
            return result;
        }
        // A square symbol should show the same count along both sides to the corner, so the guess
        // with the smaller difference wins; ties go to the top-side guess.
        int dstResult = Math.abs(countTransitions(topLeft,result).getTransitionCount()-countTransitions(bottomRight,result).getTransitionCount());
        int dstResult2 = Math.abs(countTransitions(topLeft,result2).getTransitionCount()-countTransitions(bottomRight,result2).getTransitionCount());
        //看看哪个差值更小,越小越精确
        return dstResult<=dstResult2?result:result2;
    }

    private boolean isInBounds(ResultPoint point) {
        // a() is checked against the image width and b() against the height, matching how
        // countTransitions uses them as column and row.
        return point.a() >= 0 && point.a() < image.getWidth() && point.b() > 0 && point.b() < image.getHeight();
    }

    public static int distance(ResultPoint pattern1, ResultPoint pattern2) {
        return MathUtils.a(ResultPoint.a(pattern1, pattern2));
    }

    /**
     * Starts a point at 1 on first sight and adds 1 on each later sight.
     */
    public static void incrementCount(Map<ResultPoint, Integer> pointCounts, ResultPoint point) {
        Integer count = pointCounts.get(point);
        pointCounts.put(point, count == null ? 1 : count + 1);
    }

    public static BitMatrix sampleGrid(BitMatrix image, ResultPoint topLeft,ResultPoint bottomLeft,
                                       ResultPoint bottomRight, ResultPoint topRight, int dimensionX, int dimensionY) throws NotFoundException {

        GridSampler sampler = GridSampler.getInstance();
        // Target coordinates are cell centres: with dimensionX 10, the columns run from 0.5 to
        // 9.5. They are paired in argument order with the image points topLeft, topRight,
        // bottomRight and bottomLeft.
        return sampler.sampleGrid(image, dimensionX, dimensionY, 0.5f, 0.5f, dimensionX - 0.5f, 0.5f, dimensionX - 0.5f, dimensionY - 0.5f, 0.5f,
                dimensionY - 0.5f, topLeft.a(), topLeft.b(),topRight.a(), topRight.b(),bottomRight.a(), bottomRight.b(),bottomLeft.a(), bottomLeft.b());
    }

    /**
     * Walks a Bresenham line from one point toward the other and counts colour changes between
     * consecutive pixels. Steep lines swap x and y, so the loop always steps along the longer axis
     * one pixel per iteration, and the swap is undone for each image.get. The start pixel seeds
     * inBlack, and the end pixel itself is never sampled.
     */
    private Transition countTransitions(ResultPoint from, ResultPoint to) {
        int fromX = (int) from.a();
        int fromY = (int) from.b();
        int toX = (int) to.a();
        int toY = (int) to.b();
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }

        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        int error = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        int transitions = 0;
        boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
        // From (0,0) to (4,2): dx is 4, dy is 2 and error starts at -2. The pixels read are (0,0),
        // (1,0), (2,1) and (3,1), with y stepping each time error rises above 0.
        for (int x = fromX, y = fromY; x != toX; x += xstep) {

            boolean isBlack = image.get(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {//切换
                transitions++;//累加次数
                inBlack = isBlack;
            }

            error += dy;
            if (error > 0) {
                // Stops early if the minor axis has already reached its target.
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        return new Transition(from, to, transitions);
    }

    /**
     * Orders ascending by count; the subtraction cannot overflow, since counts are non-negative
     * pixel tallies.
     */
    private static final class ByCountComparator implements Serializable, Comparator<Transition> {
        @Override
        public int compare(Transition arg0, Transition arg1) {
            return (arg0).getTransitionCount() - (arg1).getTransitionCount();
        }
    }

    /**
     * Immutable record of one measured segment and its colour-change count.
     */
    private static final class Transition {
        private final ResultPoint from;
        private final ResultPoint to;
        private final int transitions;

        ResultPoint getFrom() {
            return from;
        }

        ResultPoint getTo() {
            return to;
        }

        @Override
        public String toString() {
            return from + "/" + to + '/' + transitions;
        }

        /**
         * @param from             start of transition
         * @param to               end of transition
         * @param transitions      count of transitions
         */
        Transition(ResultPoint from, ResultPoint to, int transitions) {
            this.from = from;
            this.to = to;
            this.transitions = transitions;
        }

        int getTransitionCount() {
            return transitions;
        }
    }
}
