/*
 * Callback for an animated image: takes animator frames, applies the image to a view, tracks
 * rotation and reports task errors.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface AnimatorCallback {
    public void onAnimationUpdate(ValueAnimator animation);

    public void applyImage(ImageView view);

    public void setRotating(boolean rotating);

    public boolean isRotating();

    public void onError(int taskId, String message);
}
