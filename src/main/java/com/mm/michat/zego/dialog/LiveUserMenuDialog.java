/*
 * Shows the audience's bottom menu of live-room actions: it slides in, reveals its visible rows
 * one after another, and on a tap slides out while posting the matching LiveRoomEvent on the
 * default EventBus. Arguments read in onCreate decide whether the link row and the unread badge
 * start visible. onViewCreated applies them before animateItemsIn, which skips GONE rows. While
 * registered on the EventBus, the dialog hides or shows the unread badge as chat-message counts
 * arrive, and dismiss() only starts the slide-out, with the real dismissal following when it ends.
 */
package com.mm.michat.zego.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.liveroom.event.RefreshUnReadLivePrivateMsgEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.LiveRoomEvent;
import unnamed.LiveRoomUtil;
import unnamed.TensionEvaluator;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Live Audience Menu/Switch Dialog
 */

public class LiveUserMenuDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.ll_root) public LinearLayout ll_root;
    @BindView(R.id.ll_link) public LinearLayout ll_link;
    @BindView(R.id.ll_share) public LinearLayout ll_share;
    @BindView(R.id.ll_mounts) public LinearLayout ll_mounts;
    @BindView(R.id.fl_message) public FrameLayout fl_message;
    @BindView(R.id.tv_unreader) public TextView tv_unreader;

    /**
     * Taken from the argument isShowLinkReq; it stays false when no arguments are given.
     */
    public boolean isLinkRequest;
    /**
     * Taken from isShowUnreader; it sets only the badge's starting visibility, and later changes
     * arrive through onEventBus.
     */
    public boolean showUnread;
    public MenuHandler handler;
    /**
     * Milliseconds for each row's rise; WindowAlphaAnimation also matches its own duration against
     * it.
     */
    public int itemDuration = 450;
    /**
     * Milliseconds for the whole-menu slide, both in and out.
     */
    public int closeDuration = 350;
    /**
     * Passed to each row's TensionEvaluator.
     */
    public int tension = 150;
    public LiveUserMenuDialog() {
        // Required empty public constructor
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.isLinkRequest = args.getBoolean("isShowLinkReq");
            this.showUnread = args.getBoolean("isShowUnreader");
        }
        LiveRoomUtil.resetClickTime();
        // Paired with EventBus.getDefault().unregister(this) in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_user_dialog_menu;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This must precede super.onCreateView, since Android accepts window feature requests only
        // before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getDialog().getWindow();
        if (window != null) {
            // Full-width, bottom-gravity, wrap-content window with a transparent background, so
            // the menu sits on the bottom edge at its own height.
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

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault() != null) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so it may change tv_unreader directly. On API 18 and above,
     * events arriving while the fragment is detached or hidden are dropped, and only CHAT_MSG
     * counts are handled. A count of 0 hides the badge and any other value shows it; the badge
     * text is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(RefreshUnReadLivePrivateMsgEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isDetached() || isHidden())) return;
        if (event == null) return;
        if (event.getUnReadType() != RefreshUnReadLivePrivateMsgEvent.UnReadType.CHAT_MSG) return;

        if (event.getCount() == 0) {
            tv_unreader.setVisibility(View.GONE);
        } else {
            tv_unreader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new MenuHandler(new WeakReference<LiveUserMenuDialog>(this));

        // Set before animateItemsIn: a GONE link row is left out of the staggered reveal, while a
        // visible one joins it.
        if (this.isLinkRequest) {
            ll_link.setVisibility(View.VISIBLE);
        } else {
            ll_link.setVisibility(View.GONE);
        }

        if (this.showUnread) {
            tv_unreader.setVisibility(View.VISIBLE);
        } else {
            tv_unreader.setVisibility(View.GONE);
        }

        animateItemsIn();
        ll_mounts.setOnClickListener(this);
        ll_link.setOnClickListener(this);
        fl_message.setOnClickListener(this);
        ll_share.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        // dismiss() only starts the slide-out, so the event is posted at once and the fragment
        // goes away about closeDuration (350 ms) later.
        dismiss();
        // A view id not listed still dismisses the menu but posts no event.
        switch (v.getId()) {
            case R.id.ll_mounts:
                EventBus.getDefault().post(new LiveRoomEvent("open_shop"));
                break;
            case R.id.ll_link:
                EventBus.getDefault().post(new LiveRoomEvent("live_voice_link"));
                break;
            case R.id.fl_message:
                EventBus.getDefault().post(new LiveRoomEvent("open_private_msg"));
                break;
            case R.id.ll_share:
                EventBus.getDefault().post(new LiveRoomEvent("open_share"));
                break;
        }
    }

    private void animateItemsIn() {
        // Without a bound root, neither the slide-in nor the row animations start.
        if (ll_root == null) return;
        // Slides the menu up from one full menu height below its place to its resting place.
        slideMenu(1f, 0f);
        for (int i = 0; i < ll_root.getChildCount(); i++) {
            final View child = ll_root.getChildAt(i);
            // Rows left GONE, such as a hidden link row, stay out of the reveal, but their index
            // still adds to later rows' delays.
            if (child.getVisibility() == View.GONE) continue;
            // INVISIBLE keeps each row's space, so the menu height stays fixed while rows appear.
            child.setVisibility(View.INVISIBLE);
            // Row i starts 90·i ms after the slide-in begins; for example, i = 2 starts after 180
            // ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    // Each row rises 600 pixels to its place over itemDuration, with values
                    // computed by a TensionEvaluator set to tension.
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
     * Starts the slide-out; the base-class dismiss runs from slideMenu's listener once the
     * animation ends.
     */
    @Override public void dismiss() {
        slideMenu(0f, 1f);
    }

    /**
     * Y values are fractions of ll_root's height, where 1f is one height below the resting place.
     * Only a slide ending at 1f closes the dialog.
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
                    LiveUserMenuDialog.super.dismiss();
                }
            }

            @Override public void onAnimationRepeat(Animation animation) { }
        });
        ll_root.startAnimation(slideUp);
    }

    /**
     * Created on the main thread in onViewCreated, so posted row runnables run on that Looper;
     * handleMessage only defers to Handler.
     */
    public static class MenuHandler extends Handler {
        public WeakReference<LiveUserMenuDialog> dialogRef;

        public MenuHandler(WeakReference<LiveUserMenuDialog> dialogRef) {
            this.dialogRef = dialogRef;
        }

        @Override
        public void handleMessage(Message msg) { super.handleMessage(msg); }
    }

    /**
     * When its duration equals itemDuration, alpha falls from 1 to 0.3 (t = 0.5 gives 0.65); when
     * it equals closeDuration, alpha rises from 0.7 to 1 (t = 0.5 gives 0.85). Other durations
     * leave alpha unchanged.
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
     * Sets the whole dialog window's alpha; if the dialog or window is unavailable, the exception
     * is printed and nothing changes.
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
