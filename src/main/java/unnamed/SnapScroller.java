/*
 * Smooth scroller whose speed comes from a shared static factor and whose vertical snap side is
 * fixed per instance. calculateSpeedPerPixel divides the factor by screen density, e.g. 25 at 400
 * dpi gives 0.0625 ms per pixel, so a larger factor scrolls more slowly.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

public class SnapScroller extends LinearSmoothScroller {
    public int snapPreference;
    public static final float MILLISECONDS_PER_INCH = 25.0F;
    /**
     * Static, so one call to setSpeedFactor affects every instance. It is MILLISECONDS_PER_INCH until set.
     */
    public static float speedFactor = MILLISECONDS_PER_INCH;

    public SnapScroller(Context context, @SnapScroller.SnapPreference int snapPreference) {
        super(context);
        this.snapPreference = snapPreference;
    }

    public static void setSpeedFactor(float f) {
        speedFactor = f;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return speedFactor / (float) displayMetrics.densityDpi;
    }

    /**
     * Returns the constructor's value in place of the base class's own choice; horizontal snapping
     * is left unchanged.
     */
    @Override
    public int getVerticalSnapPreference() {
        return this.snapPreference;
    }

    public @interface SnapPreference {
    }
}
