package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Show / hide animations of panels and banners. translate and alpha (with their aliases fadeIn and
 * fadeOut) take (duration, to, from): translate moves vertically by the view's own height, alpha
 * fades. createTranslateAnimation moves horizontally and createMoveAnimation vertically, from -> to,
 * also in units of the view's size.
 */
public class AnimationFactory {

    public static Animation translate(long duration, float toY, float fromY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation alpha(long duration, float to, float from) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation fadeIn(long duration, float toY, float fromY) {
        return translate(duration, toY, fromY);
    }

    public static Animation fadeOut(long duration, float to, float from) {
        return alpha(duration, to, from);
    }

    public static TranslateAnimation createTranslateAnimation(long duration, float fromX, float toX) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation createMoveAnimation(long duration, float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }
}
