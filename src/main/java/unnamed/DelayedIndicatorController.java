/*
 * Paints a row of bars whose heights follow one ValueAnimator each. createAnimators builds and
 * starts the animators, and their update listeners write into scales and ask for a redraw. draw
 * reads scales on each pass, so the two share that array. The paused flag changes only what draw
 * paints: the animators keep writing scales while it is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.mm.michat.widget.musicmove.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

/**
 * Music bars: DEFAULT_COUNT vertical bars that grow and shrink endlessly, each starting after its
 * own delay. While paused every bar is drawn at its lowest height.
 */
public class DelayedIndicatorController extends BaseIndicatorController {
    public static final float MIN_SCALE = 0.3f;
    public static final long DURATION = 600;
    public final int[] delayTimes;
    public final float[] scales;
    public boolean paused;

    public DelayedIndicatorController(int[] delayTimes, boolean paused, Context context) {
        this.delayTimes = delayTimes;
        this.paused = paused;
        // One scale per delay, so scales and delayTimes always have the same length. Each bar sits
        // at MIN_SCALE until its animator first reports a value.
        scales = new float[delayTimes.length];
        for (int i = 0; i < scales.length; i++) {
            scales[i] = MIN_SCALE;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        int count = scales.length;
        // Bars and gaps are equally wide, with n bars and n - 1 gaps. With 3 bars and a width of
        // 100, each bar is 20 wide and they start at 0, 40 and 80.
        float barWidth = getWidth2() / (count * 2f - 1);
        for (int i = 0; i < count; i++) {
            // Bars grow up from the bottom edge: with a height of 50 and a scale of 0.3, the bar
            // is 15 tall and its top sits at 35.
            float height = getHeight2() * (paused ? MIN_SCALE : scales[i]);
            float left = i * barWidth * 2;
            canvas.drawRect(new RectF(left, getHeight2() - height, left + barWidth, getHeight2()), paint);
        }
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < scales.length; i++) {
            final int index = i;
            ValueAnimator animator = ValueAnimator.ofFloat(MIN_SCALE, 1f);
            animator.setDuration(DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            // Only the start delay differs between bars. Each then rises from 0.3 to 1 in 600 ms,
            // falls back, and repeats.
            animator.setStartDelay(delayTimes[i]);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    invalidateTarget();
                }
            });
            animator.start();
            animators.add(animator);
        }
        return animators;
    }
}
