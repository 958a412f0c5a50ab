package unnamed;

import android.animation.TypeEvaluator;

/**
 * Moves a value past its end and back, the further the higher the tension (0 goes straight).
 */
public class TensionEvaluator implements TypeEvaluator<Float> {
    public float tension = 2.0f;

    public void setTension(float tension) {
        this.tension = tension;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float t = fraction - 1.0f;
        float progress = t * t * ((tension + 1) * t + tension) + 1.0f;
        return startValue + (endValue - startValue) * progress;
    }
}
