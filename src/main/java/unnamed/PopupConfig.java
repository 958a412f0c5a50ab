/*
 * Collects the settings for a BasePopupWindow: margins, offsets, gravities, animations and
 * animators, listeners, anchor view, background, width and a bit field of on/off options. Each
 * setter writes one field or flag bit and returns the same object so that calls can be chained,
 * and the getters read the values back unchanged. The boolean options all go through setFlag,
 * which sets or clears one bit of flags. create builds an instance with show and dismiss
 * animations from PopupAnimationUtils.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

public class PopupConfig implements FlagConstants {

    public int marginLeft;

    public int marginTop;

    public int marginRight;

    public int marginBottom;

    public int offsetX;

    public int offsetY;

    public int popupGravity;

    public int anchorGravity;

    public Animation showAnimation;

    public Animation dismissAnimation;

    public Animator showAnimator;

    public Animator dismissAnimator;

    public BasePopupWindow.j stateListener;

    public HashMap<Integer, Pair<View.OnClickListener, Boolean>> clickListeners;

    public PopupEventListener eventListener;

    /**
     * Held weakly, so this config does not keep the listener alive; getWindowListener returns null
     * once the listener is collected.
     */
    public WeakReference<BasePopupWindow.i> windowListener;

    public View anchorView;

    public Drawable background;

    public int width;

    /**
     * Bits written by the setters: 1 auto dismiss, 2 focusable, 4 skip on click, 8 outside
     * touchable, 16 blur background, 32 keep on top, 64 fit size, 128 clip children, 1024 adjust
     * input method, 2048 dismiss on touch outside.
     */
    public int flags;

    /**
     * setFitSize here sets bit 64 on every API level except 23, which is the same result the
     * constructor already gives.
     */
    public static PopupConfig create() {

        return

                (new PopupConfig()).setShowAnimation(PopupAnimationUtils.getAnimation(true)).setDismissAnimation(PopupAnimationUtils.getAnimation(false))

        .setFitSize(Build.VERSION.SDK_INT != Build.VERSION_CODES.M);

    }

    /**
     * Writes the inverse of its argument to bit 2, the same bit setFocusableEnabled writes, so
     * whichever is called last wins.
     */
    @Deprecated
    public PopupConfig setNotFocusable(final boolean notFocusable) {

        return this.setFlag(2, !notFocusable);

    }

    public PopupConfig setClipChildren(final boolean enabled) {

        return this.setFlag(128, enabled);

    }

    public PopupConfig setPopupGravity(final int popupGravity) {

        this.popupGravity = popupGravity;

        return this;

    }

    public PopupConfig setAutoDismiss(final boolean enabled) {

        return this.setFlag(1, enabled);

    }

    public PopupConfig setBlurBackground(final boolean enabled) {

        return this.setFlag(16, enabled);

    }

    public PopupConfig setKeepOnTop(final boolean enabled) {

        return this.setFlag(32, enabled);

    }

    public PopupConfig setOutsideTouchable(final boolean enabled) {

        return this.setFlag(8, enabled);

    }

    public PopupConfig setFocusableEnabled(final boolean enabled) {

        return this.setFlag(2, enabled);

    }

    public PopupConfig setDismissOnTouchOutside(final boolean enabled) {

        // Besides setting the flag, this replaces any stored window listener with a reference to
        // null, so getWindowListener returns null afterwards.
        return this.setFlag(2048, enabled).setWindowListener(enabled, (BasePopupWindow.i) null);

    }

    public PopupConfig setDismissOnTouchOutsideFlag(final boolean enabled) {

        // Changes only bit 2048 and leaves any window listener in place.
        return this.setFlag(2048, enabled);

    }

    public PopupConfig setWindowListener(final boolean enabled, final BasePopupWindow.i listener) {

        this.setFlag(2048, enabled);

        // A new weak reference is stored on every call, even when the listener is null.
        this.windowListener = new WeakReference<BasePopupWindow.i>(listener);

        return this;

    }

    public PopupConfig setClickListener(final int viewId, final View.OnClickListener listener) {

        return this.setClickListener(viewId, listener, false);

    }

    public PopupConfig setClickListener(final int viewId, final View.OnClickListener listener, final boolean dismissOnClick) {

        // The map is created on first use, so getClickListeners returns null until a listener is
        // added. A second call with the same id replaces the first pair.
        if (this.clickListeners == null) {

            this.clickListeners = new HashMap<Integer, Pair<View.OnClickListener, Boolean>>();

        }

        final HashMap<Integer, Pair<View.OnClickListener, Boolean>> listeners;

        (listeners = this.clickListeners).put(viewId, Pair.create(listener, dismissOnClick));

        return this;

    }

    public PopupConfig setSkipOnClick(final boolean enabled) {

        return this.setFlag(4, enabled);

    }

    public PopupConfig setFitSize(final boolean enabled) {

        return this.setFlag(64, enabled);

    }

    public PopupConfig setMarginLeft(final int marginLeft) {

        this.marginLeft = marginLeft;

        return this;

    }

    public PopupConfig setMarginTop(final int marginTop) {

        this.marginTop = marginTop;

        return this;

    }

    public PopupConfig setMarginRight(final int marginRight) {

        this.marginRight = marginRight;

        return this;

    }

    public PopupConfig setMarginBottom(final int marginBottom) {

        this.marginBottom = marginBottom;

        return this;

    }

    public PopupConfig setOffsetX(final int offsetX) {

        this.offsetX = offsetX;

        return this;

    }

    public PopupConfig setOffsetY(final int offsetY) {

        this.offsetY = offsetY;

        return this;

    }

    public PopupConfig setAnchorGravity(final int anchorGravity) {

        this.anchorGravity = anchorGravity;

        return this;

    }

    public PopupConfig setShowAnimation(final Animation animation) {

        this.showAnimation = animation;

        return this;

    }

    public PopupConfig setDismissAnimation(final Animation animation) {

        this.dismissAnimation = animation;

        return this;

    }

    public PopupConfig setShowAnimator(final Animator animator) {

        this.showAnimator = animator;

        return this;

    }

    public PopupConfig setDismissAnimator(final Animator animator) {

        this.dismissAnimator = animator;

        return this;

    }

    public PopupConfig setBackground(final Drawable background) {

        this.background = background;

        return this;

    }

    public PopupConfig setBackgroundColor(final int color) {

        // Wraps the color in a new ColorDrawable, which replaces any background set before,
        // including the constructor's default.
        return this.setBackground(new ColorDrawable(color));

    }

    public PopupConfig setStateListener(final BasePopupWindow.j listener) {

        this.stateListener = listener;

        return this;

    }

    public PopupConfig setWidth(int width) {
        this.width = width;
        return this;

    }

    public PopupConfig setEventListener(final PopupEventListener listener) {

        this.eventListener = listener;

        return this;

    }

    public PopupConfig setAdjustInputMethod(final boolean enabled) {

        return this.setFlag(1024, enabled);

    }

    public PopupConfig setAnchorView(final View anchorView) {

        this.anchorView = anchorView;

        return this;

    }

    public int getPopupGravity() {

        return this.popupGravity;

    }

    public int getMarginLeft() {

        return this.marginLeft;

    }

    public int getMarginTop() {

        return this.marginTop;

    }

    public int getMarginRight() {

        return this.marginRight;

    }

    public int getMarginBottom() {

        return this.marginBottom;

    }

    public int getOffsetX() {

        return this.offsetX;

    }

    public int getOffsetY() {

        return this.offsetY;

    }

    public int getAnchorGravity() {

        return this.anchorGravity;

    }

    public Animation getShowAnimation() {

        return this.showAnimation;

    }

    public Animation getDismissAnimation() {

        return this.dismissAnimation;

    }

    public Animator getShowAnimator() {

        return this.showAnimator;

    }

    public Animator getDismissAnimator() {

        return this.dismissAnimator;

    }

    public PopupEventListener getEventListener() {

        return this.eventListener;

    }

    public HashMap<Integer, Pair<View.OnClickListener, Boolean>> getClickListeners() {

        return this.clickListeners;

    }

    public BasePopupWindow.i getWindowListener() {

        final WeakReference<BasePopupWindow.i> reference;

        // Null both when no listener was ever set and when the weakly held one has been collected.
        return ((reference = this.windowListener) == null)?null : reference.get();

    }

    public BasePopupWindow.j getStateListener() {

        return this.stateListener;

    }

    public Drawable getBackground() {

        return this.background;

    }

    public int getWidth() {

        return this.width;

    }

    public View getAnchorView() {

        return this.anchorView;

    }

    // Sets or clears the given bit in flags
    private PopupConfig setFlag(final int flag, final boolean enabled) {

        // Example: starting from flags 125, setFlag(2, true) gives 127, and then setFlag(1, false)
        // gives 126; no other bit changes.
        if (!enabled) {

            this.flags = (~flag & this.flags);

        } else {

            this.flags |= flag;

        }

        return this;

    }

    public PopupConfig() {

        super();

        // 125 is 64 + 32 + 16 + 8 + 4 + 1, so bits 2, 128, 1024 and 2048 start off and the other
        // six option bits start on.
        this.flags = 125;

        this.popupGravity = 17;

        this.anchorGravity = 48;

        // Each config starts with a ColorDrawable of BasePopupWindow.DEFAULT_BACKGROUND_COLOR, so
        // getBackground is not null unless setBackground(null) is called.
        this.background = new ColorDrawable(BasePopupWindow.DEFAULT_BACKGROUND_COLOR);

        // On API 23 the fit-size flag (64) is off by default
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {

            // The mask keeps every bit except 64, so 125 becomes 61 and no other option changes.
            this.flags &= 0xFFFFFFBF;

        }

    }

}
