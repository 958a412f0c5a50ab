package unnamed;

public final class CubicEasing {
    /**
     * 缓动函数
     *
     * @param currentTime    current time (or position) of the tween. This can be seconds or frames, steps, seconds, ms, whatever – as long as the unit is the same as is used for the total time.
     * @param startValue     beginning value of the property
     * @param changeInValue  the change between the beginning and destination value of the property
     * @param duration       the total time of the tween
     */
    public static float easeOutCubic(float currentTime, float startValue, float changeInValue, float duration) {
        // currentTime is reassigned inside the expression, and Java evaluates left to right, so
        // every later factor reads t/d - 1. Example: t=0.5, d=1, b=0, c=100 gives -0.5, then
        // -0.125 + 1 = 0.875, so the result is 87.5. A duration of 0 gives Infinity or NaN, not an
        // exception.
        return changeInValue * ((currentTime = currentTime / duration - 1) * currentTime * currentTime + 1) + startValue;
    }

    /**
     * 缓进函数
     * @param currentTime    current time (or position) of the tween. This can be seconds or frames, steps, seconds, ms, whatever – as long as the unit is the same as is used for the total time.
     * @param startValue     beginning value of the property
     * @param changeInValue  the change between the beginning and destination value of the property
     * @param duration       the total time of the tween
     */
    public static float easeInCubic(float currentTime, float startValue, float changeInValue, float duration) {
        // Example: t=0.5, d=1, c=100 gives 0.125 * 100 = 12.5. If t lies outside [0, d], the curve
        // extrapolates rather than clamping.
        return changeInValue * (currentTime /= duration) * currentTime * currentTime + startValue;
    }

    /**
     * 缓入缓出函数
     * @param currentTime    current time (or position) of the tween. This can be seconds or frames, steps, seconds, ms, whatever – as long as the unit is the same as is used for the total time.
     * @param startValue     beginning value of the property
     * @param changeInValue  the change between the beginning and destination value of the property
     * @param duration       the total time of the tween
     */
    public static float easeInOutCubic(float currentTime, float startValue, float changeInValue, float duration) {
        // Time is scaled to half-durations, so values below 1 fall in the first half. Example:
        // t=0.25, d=1 gives 0.5, so 50 * 0.125 = 6.25.
        if ((currentTime /= duration / 2) < 1) return changeInValue / 2 * currentTime * currentTime * currentTime + startValue;
        // Second half: t=0.75 gives 1.5, then -0.5, and -0.125 + 2 = 1.875, so 50 * 1.875 = 93.75.
        return changeInValue / 2 * ((currentTime -= 2) * currentTime * currentTime + 2) + startValue;
    }
}
