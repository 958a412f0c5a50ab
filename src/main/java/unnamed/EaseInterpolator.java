/*
 * Adapts an Ease value to the Android TimeInterpolator interface, so each animation frame's
 * fraction is mapped through Easing.interpolate with that fixed ease.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.support.annotation.NonNull;

import com.mm.framework.shinebutton.Ease;

public class EaseInterpolator implements TimeInterpolator {
    public final Ease ease;

    public EaseInterpolator(@NonNull Ease ease) {
        this.ease = ease;
    }

    public Ease getEase() {
        return ease;
    }

    @Override
    public float getInterpolation(float x) {
        return Easing.interpolate(ease, x);
    }
}
