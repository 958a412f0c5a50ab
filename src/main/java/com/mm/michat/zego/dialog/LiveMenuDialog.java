/*
 * Shows a bottom-anchored menu of live-room actions that slides in, then reveals its visible rows
 * one after another, and on a tap slides out and posts a matching LiveRoomEvent on the default
 * EventBus. onViewCreated creates the MenuHandler before calling animateItemsIn, which posts one
 * delayed runnable per row through that handler. dismiss() is overridden so the real fragment
 * dismissal happens only when the slide-out in slideMenu finishes. The closing flag keeps a second
 * tap from starting another slide-out or posting a second event.
 */
package com.mm.michat.zego.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.mm.michat.R;

import java.lang.ref.WeakReference;

import unnamed.AppUtil;
import unnamed.LiveRoomEvent;
import unnamed.LiveRoomUtil;
import unnamed.TensionEvaluator;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;

/**
 * Live Anchor Menu/Switch Dialog
 */

public class LiveMenuDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.ll_root) public LinearLayout ll_root;
    @BindView(R.id.ll_text) public LinearLayout ll_text;
    @BindView(R.id.ll_anchor_beauty) public LinearLayout ll_anchor_beauty;
    @BindView(R.id.ll_camera) public LinearLayout ll_camera;
    @BindView(R.id.ll_luck) public LinearLayout ll_luck;
    @BindView(R.id.ll_wishlist) public LinearLayout ll_wishlist;
    @BindView(R.id.ll_gift) public LinearLayout ll_gift;
    @BindView(R.id.ll_mounts) public LinearLayout ll_mounts;
    @BindView(R.id.ll_label) public LinearLayout ll_label;

    public boolean isAnchor; // the live role of current : Anchor? Role normal?

    public MenuHandler handler;
    /**
     * Length in milliseconds of each row's rise; WindowAlphaAnimation also compares its own
     * duration against this value.
     */
    public int itemDuration = 450;
    /**
     * Length in milliseconds of the whole-menu slide in slideMenu, used for both the opening and
     * the closing slide.
     */
    public int closeDuration = 350;
    /**
     * Handed to each row's TensionEvaluator through setTension.
     */
    public int tension = 150;
    /**
     * Set by the first handled tap and never cleared here, so every later tap on this dialog
     * instance is ignored.
     */
    private boolean closing;
    public LiveMenuDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, isAnchor keeps its default of false.
        if (args != null) {
            this.isAnchor = args.getBoolean("isAnchor");
        }

        LiveRoomUtil.resetClickTime();
        // Runs each time the menu is created, storing the app's own version code in UserSession.
        UserSession.saveLiveMenuVersion(AppUtil.getOwnVersionCode(context));
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_dialog_menu;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This comes before the call to super.onCreateView because Android accepts window feature
        // requests only before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero decor padding plus MATCH_PARENT width lets the menu span the full screen width.
            // BOTTOM gravity and WRAP_CONTENT height pin it to the bottom edge at its own height,
            // and the transparent background leaves only the layout's own drawing visible.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before animateItemsIn, which posts each row's delayed animation
        // through it.
        handler = new MenuHandler(new WeakReference<LiveMenuDialog>(this));

        animateItemsIn();

        ll_text.setOnClickListener(this);
        ll_anchor_beauty.setOnClickListener(this);
        ll_camera.setOnClickListener(this);
        ll_gift.setOnClickListener(this);
        ll_luck.setOnClickListener(this);
        ll_mounts.setOnClickListener(this);
        ll_wishlist.setOnClickListener(this);
        ll_label.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        if (closing) return;
        closing = true;
        // dismiss() only starts the slide-out, so the event below is posted while the menu is
        // still on screen, and the fragment is removed about closeDuration (350 ms) later.
        dismiss();
        // Each row id maps to one LiveRoomEvent key; a view id not listed still dismisses the menu
        // but posts nothing.
        switch (v.getId()) {
            case R.id.ll_camera:
                EventBus.getDefault().post(new LiveRoomEvent("set_camera"));
                break;
            case R.id.ll_text:
                EventBus.getDefault().post(new LiveRoomEvent("set_text_size"));
                break;
            case R.id.ll_luck:
                EventBus.getDefault().post(new LiveRoomEvent("open_luck"));
                break;
            case R.id.ll_wishlist:
                EventBus.getDefault().post(new LiveRoomEvent("open_wishlist_liver"));
                break;
            case R.id.ll_gift:
                EventBus.getDefault().post(new LiveRoomEvent("rush_rank"));
                break;
            case R.id.ll_mounts:
                EventBus.getDefault().post(new LiveRoomEvent("open_shop"));
                break;
            case R.id.ll_label:
                EventBus.getDefault().post(new LiveRoomEvent("open_live_label"));
                break;
            case R.id.ll_anchor_beauty:
                EventBus.getDefault().post(new LiveRoomEvent("set_beauty"));
                break;
        }
    }

    private void animateItemsIn() {
        // With no bound root there is nothing to animate, so neither the slide-in nor the row
        // animations start.
        if (ll_root == null) return;
        // Slides the whole menu up from one full menu height below its place to its resting place.
        slideMenu(1f, 0f);
        for (int i = 0; i < ll_root.getChildCount(); i++) {
            final View child = ll_root.getChildAt(i);
            // GONE rows stay hidden and take no part, but their index still counts toward the
            // delay of the rows after them.
            if (child.getVisibility() == View.GONE) continue;
            // INVISIBLE keeps each row's layout space, so the menu's height does not change while
            // the rows appear one by one.
            child.setVisibility(View.INVISIBLE);
            // Row i starts i * 3 * 30 = 90·i ms after the slide-in begins; for example, the fourth
            // child (i = 3) starts after 270 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    // Each row rises 600 pixels to its resting place over itemDuration, with the
                    // intermediate values computed by a TensionEvaluator set to the tension field.
                    ValueAnimator translationY = ObjectAnimator.ofFloat(child, "translationY", 600f, 0f);
                    translationY.setDuration(itemDuration);
                    TensionEvaluator evaluator = new TensionEvaluator();
                    evaluator.setTension(tension);
                    translationY.setEvaluator(evaluator);
                    translationY.start();
                }
            }, i * 3 * 30);
        }
    }

    /**
     * Replaces immediate dismissal with the slide-out; the base-class dismiss runs from
     * slideMenu's listener once that animation ends.
     */
    @Override public void dismiss() {
        slideMenu(0f, 1f);
    }

    /**
     * Y values are fractions of ll_root's own height: 1f is one full height below the resting
     * place and 0f is the resting place. Only a slide ending at 1f, as started by dismiss, closes
     * the dialog; the slide-in from animateItemsIn ends with no side effect.
     */
    private void slideMenu(float fromY, final float toY) {
        TranslateAnimation slideUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        slideUp.setDuration(closeDuration);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }

            @Override public void onAnimationEnd(Animation animation) {
                if (toY == 1f) {
                    LiveMenuDialog.super.dismiss();
                }
            }

            @Override public void onAnimationRepeat(Animation animation) { }
        });
        ll_root.startAnimation(slideUp);
    }

    /**
     * Created on the main thread in onViewCreated, so posted runnables run on that thread's
     * Looper. handleMessage only defers to Handler, so this class serves to post the row
     * runnables.
     */
    public static class MenuHandler extends Handler {
        public WeakReference<LiveMenuDialog> dialogRef;

        public MenuHandler(WeakReference<LiveMenuDialog> dialogRef) {
            this.dialogRef = dialogRef;
        }

        @Override
        public void handleMessage(Message msg) { super.handleMessage(msg); }
    }

    /**
     * Picks its alpha curve by its own duration. When it equals itemDuration, the window fades
     * from 1 to 0.3 (at t = 0.5, 1 - 0.35 = 0.65); when it equals closeDuration, alpha rises from
     * 0.7 to 1 (at t = 0.5, 0.85). Any other duration leaves alpha unchanged, and if the two
     * durations were equal the first branch would win. It is an inner class because it reads the
     * dialog's fields.
     */
    public class WindowAlphaAnimation extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            long duration = getDuration();
            if (duration == itemDuration) {
                setWindowAlpha((float) (1f - (interpolatedTime * 0.7)));
            } else if (duration == closeDuration) {
                setWindowAlpha((float) (interpolatedTime * 0.3 + 0.7));
            }
        }
    }

    /**
     * Alpha applies to the whole dialog window; if the dialog or its window is not available, the
     * exception is printed and nothing changes.
     */
    private void setWindowAlpha(float alpha) {
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
