/*
 * Shows a banner announcing that a user has entered, one user at a time. showUser either fills the
 * banner and posts showRunnable, which slides rootLayout in, or, if a banner is already up, queues
 * the user in pendingUsers keyed by user id. When the slide-in ends, hideRunnable is scheduled
 * after DISMISS_DELAY. The slide-out then hides the banner, drops the shown user from the queue
 * using the view tag, and shows the oldest queued user. reset clears showing and the queue and
 * cancels both runnables.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.zego.model.UserIdentityEntity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AnimationFactory;
import unnamed.LiveRoomUtil;

/**
 * 类描述 用户进场展示View
 */

public class UserApproachView extends LinearLayout {

    public LinearLayout rootLayout;
    public TextView userNameText;
    public TextView levelText;
    public LinearLayout levelBgLayout;
    public ApproachHandler approachHandler;
    public TranslateAnimation outAnimation;
    public TranslateAnimation inAnimation;
    public FrameLayout fansMedalLayout;
    public View medalBgView;
    public ImageView fansMedalIcon;
    public LinearLayout fansLevelLayout;
    public TextView fansNameText;
    public ImageView guardLogo;
    /**
     * Insertion-ordered, so the earliest queued user is shown next; queuing an id already present
     * replaces its details but keeps its place.
     */
    public Map<String, UserIdentityEntity> pendingUsers = new LinkedHashMap<>();
    /**
     * True from showUser until the slide-out ends; while true, new users are queued instead of
     * shown.
     */
    public boolean showing = false;
    public static final long DISMISS_DELAY = 3000;//停留时间

    /**
     * Does not inflate the layout, so the child views stay null and showUser returns early without
     * showing or queuing.
     */
    public UserApproachView(Context context) {
        super(context);
    }

    public UserApproachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_user_approach, this);
        rootLayout = (LinearLayout) findViewById(R.id.root_view);
        levelText = (TextView) findViewById(R.id.tv_level);
        guardLogo = (ImageView) findViewById(R.id.iv_guard_logo);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        levelBgLayout = (LinearLayout) findViewById(R.id.ll_level_bg);
        fansMedalLayout = (FrameLayout) findViewById(R.id.fl_fans_medal);
        medalBgView = findViewById(R.id.view_medal_bg);
        fansMedalIcon = (ImageView) findViewById(R.id.iv_fans_medal);
        fansLevelLayout = (LinearLayout) findViewById(R.id.ll_fans_level);
        fansNameText = (TextView) findViewById(R.id.tv_fans_name);
        approachHandler = new ApproachHandler(new WeakReference<>(this));
        initAnimations();
    }

    /**
     * Used only for post and postDelayed; it handles no messages of its own.
     */
    public static class ApproachHandler extends Handler {

        public WeakReference<UserApproachView> viewRef;

        public ApproachHandler(WeakReference<UserApproachView> viewRef) {
            this.viewRef = viewRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    private void initAnimations() {
        inAnimation = AnimationFactory.createTranslateAnimation(500,-1f,0f);
        outAnimation = AnimationFactory.createTranslateAnimation(300,0f,-1f);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // The banner stays in place for DISMISS_DELAY (3000 ms) before sliding out.
                approachHandler.postDelayed(hideRunnable, DISMISS_DELAY);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                showing = false;
                rootLayout.setVisibility(GONE);
                if (pendingUsers != null) {
                    // The tag holds the id of the user just shown. This removal matters because a
                    // queued user shown below stays in the map until its own slide-out ends.
                    pendingUsers.remove(getTag());
                }

                // showing was set to false above, so showUser displays this entry instead of
                // queuing it again.
                if (pendingUsers != null && pendingUsers.size() !=0 ){
                    Iterator<Map.Entry<String,UserIdentityEntity>> iterator = pendingUsers.entrySet().iterator();
                    Map.Entry<String,UserIdentityEntity> wrap = iterator.next();
                    UserIdentityEntity infoEntity = wrap.getValue();
                    showUser(wrap.getKey(),infoEntity.getUser_name(),infoEntity.getUser_level(),infoEntity.getUser_guard(),infoEntity.getFans_medal_name(),infoEntity.getFans_medal_level());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Animates this whole view, while the slide-in runs on rootLayout.
            startAnimation(outAnimation);
        }
    };

    public void showUser(String userId, String userName, String userLevel, String userGuard, String fansMedalName,
                         String fansMedalLevel) {

        if (showing) {
            pendingUsers.put(userId, new UserIdentityEntity(userName, userLevel, userGuard, fansMedalName, fansMedalLevel));
            return;
        }

        // Child views exist only when initViews has run; without them the call is dropped.
        if (null == userNameText) {
            return;
        } else {
            showing = true;
            // The tag records the id so the slide-out can remove this user from the queue.
            setTag(userId);
            userNameText.setText(userName + " 来了");
            LiveRoomUtil.bindGuardBadge(getContext(),userLevel,userGuard,levelBgLayout,levelText,guardLogo,fansMedalLayout,
                    medalBgView,fansMedalIcon,fansLevelLayout,fansNameText,fansMedalName,fansMedalLevel);
            // Posted rather than run directly, so the banner becomes visible and starts animating
            // on a later pass of the handler's looper, after the text and badges are bound.
            approachHandler.post(showRunnable);
        }
    }

    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != rootLayout) {
                rootLayout.setVisibility(VISIBLE);
                rootLayout.startAnimation(inAnimation);
            }
        }
    };

    /**
     * 重置
     */
    public void reset() {
        showing = false;
        if (null != pendingUsers) {
            pendingUsers.clear();
        }
        clearAnimation();
        if (null != rootLayout) {
            rootLayout.clearAnimation();
            rootLayout.setVisibility(GONE);
        }
        // Removing both runnables keeps a pending entrance or a scheduled exit from firing after
        // the reset.
        if (null != approachHandler) {
            approachHandler.removeCallbacks(showRunnable);
            approachHandler.removeCallbacks(hideRunnable);
        }
    }

}
