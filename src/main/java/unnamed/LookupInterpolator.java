/*
 * Interpolates an animation curve from evenly spaced samples, blending linearly between the two
 * samples around each input.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator
    implements Interpolator
{

    public final float stepSize;
    public final float values[];

    public LookupInterpolator(float samples[])
    {
        values = samples;
        // With five samples, the step between sample points is 0.25.
        stepSize = 1.0F / (-1 + values.length);
    }

    public float getInterpolation(float f)
    {
        if (f >= 1.0F)
            f = 1.0F;
        else
	if (f <= 0.0F)
		f = 0.0F;
	else{
            	// The clamp keeps i + 1 inside the array. With five samples and f = 0.6: i = 2, f1
            	// = 0.5, result = values[2] + 0.4 * (values[3] - values[2]).
            	int i = Math.min((int)((-1 + values.length) * f), -2 + values.length);
            	float f1 = stepSize * (float)i;
            	f = values[i] + ((f - f1) / stepSize) * (values[i + 1] - values[i]);
		}
	return f;
    }
}
