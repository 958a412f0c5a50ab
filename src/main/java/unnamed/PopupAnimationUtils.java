package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The default show and dismiss animations of a popup: a fade in or out.
 */
public class PopupAnimationUtils {

    public static Animation getAnimation(boolean show) {
        Animation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        return animation;
    }
}
