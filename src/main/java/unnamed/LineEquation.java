/*
 * Builds a line through two points and tells which side of it a point lies on. fromPoints stores
 * either y = kx + b with yCoefficient 1, or a vertical x = a with yCoefficient 0. evaluate
 * branches on that flag.
 */
package unnamed;

public class LineEquation {
    public double slope;
    public double intercept;
    public double yCoefficient;
    public LineEquation(double slope, double intercept, double yCoefficient) {
        this.slope = slope;
        this.intercept = intercept;
        this.yCoefficient = yCoefficient;
    }
    public static LineEquation fromPoints(DoublePoint point1, DoublePoint point2) {
        // Equal points give 0/0 = NaN and are rejected; equal x with different y gives an infinite
        // slope, handled as a vertical line.
        double slope = (point1.y - point2.y) / (point1.x - point2.x);
        if(Double.isNaN(slope)){
            throw new NumberFormatException("输入的两点有重合");
        }
        //计算参数
        double intercept;
        double yCoefficient;
        if (Double.isInfinite(slope)) {
            //如果是竖直直线，记为x=a的形式
            intercept = point1.x;
            //记为ax+by=c的形式
            slope = 1d;
            yCoefficient = 0d;
        } else {
            //计算直线 y=kx+b的参数。
            //记为y = kx + b的形式
            intercept = (point1.x * point2.y - point2.x * point1.y) / (point1.x - point2.x);
            //记为ax+by=c的形式
            yCoefficient = 1d;
        }
        return new LineEquation(slope, intercept, yCoefficient);
    }
    /**
     * 根据直线参数，计算任一点坐标相对直线的位置值。
     * 若返回正数，则表明P在直线的一侧；若返回负数，则表明P点在Line的另外一侧；若返回0，则表明P在直线上。
     */
    public static double evaluate(LineEquation line, DoublePoint point) {
        if (line.yCoefficient == 0d) {
            // 竖直直线 x=a，按 x-a 计算
            return point.x - line.intercept;
        }
        // Returns kx + b - y: for y = 2x, point (1,5) gives 2 - 5 = -3, and point (1,1) gives +1.
        double d1 = line.slope * point.x + line.intercept - line.yCoefficient * point.y;
        return d1;
    }
}
