/*
 * Interpolates each edge of a rectangle between a start and an end value for property animations.
 * It either allocates a new Rect per frame or overwrites one supplied at construction.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;
import android.support.annotation.RequiresApi;

@RequiresApi(14)
public class RectEvaluator implements TypeEvaluator<Rect> {

    public Rect reusableRect;

    public RectEvaluator() {
    }

    public RectEvaluator(Rect reuseRect) {
        this.reusableRect = reuseRect;
    }

    @Override
    public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
        // Each edge moves linearly, and the int cast truncates toward zero, e.g. left 0 to 10 at
        // fraction 0.55 gives 5.
        int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
        int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
        int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
        int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);
        // With a reusable rect every call returns the same instance, so a caller that keeps a
        // result across frames must copy it.
        if (reusableRect == null){
            return new Rect(left,top,right,bottom);
        }else {
            reusableRect.set(left,top,right,bottom);
            return reusableRect;
        }
    }
}
