/*
 * Base activity for live rooms that plays gift animations over the screen when an EventBus
 * ImageItem whose class name matches this class arrives. A count of one or less plays a
 * ChatGiftAnimation, and a larger count plays a GiftAnimationView showing that count. Either view
 * is added full-screen on top of the content and started from a posted runnable. When the
 * animation ends, its listener records the view in giftView, and onGiftAnimationEnd removes it
 * from the content frame and clears its listener. initView also sets a transparent immersive
 * status bar, and no title bar is used.
 */
package com.mm.michat.liveroom.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.common.base.MichatBaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventCallback;
import unnamed.ToggleHolder;
import org.greenrobot.eventbus.Subscribe;

/**
 * 处理各种直播间的动画播放
 *
 */
public class LiveBaseActivity extends MichatBaseActivity {

    /**
     * Holds only the view whose animation has just ended, set right before removal and reset to
     * null afterwards.
     */
    public View giftView;
    /**
     * Set from each item's animation style and passed to whichever gift view is created.
     */
    public boolean playAnimation = true;

    @Override
    public void getIntentData() {
        super.getIntentData();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        setImmersive(getResources().getColor(android.R.color.transparent),false);

    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    /**
     * Only items whose className equals this class name are handled; an item without a bitmap is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ToggleHolder.ImageItem imageItem) {

        int position = imageItem.getAnimateStyle();
        String number = imageItem.getCount();
        String name = imageItem.getClassName();
        Bitmap bitmap = imageItem.getIcon();
        if (!name.equals(LiveBaseActivity.class.getName())) {
            return;
        }
        if (bitmap == null) {
            return;
        }

        // An empty count is treated as "1", giving the single-gift animation.
        if (TextUtils.isEmpty(number)){
            number="1";
        }

        // An animation style of exactly 1 turns playAnimation on; any other value turns it off.
        if (position == 1) {
            playAnimation = true;
        } else {
            playAnimation = false;
        }

        // The count is parsed as an int, so "3" selects GiftAnimationView with 3; a non-numeric
        // count makes parseInt throw before any view is added.
        if (Integer.parseInt(number) <= 1) {
            final ChatGiftAnimation giftAnimation = new ChatGiftAnimation(this);
            giftAnimation.setGiftResource(imageItem.getIcon());
            giftAnimation.animationListener = new EventCallback() {
                @Override
                public void onEvent(int what, Object payload) {
                    // Only event code 1 ends the animation and triggers removal.
                    if (what == 1) {
                        giftView = giftAnimation;
                        onGiftAnimationEnd(LiveBaseActivity.this);
                    }
                }
            };
            // Start is posted so it runs on a later main-thread pass, after addContentView below
            // has attached the view.
            giftAnimation.post(new Runnable() {
                @Override
                public void run() {
                    giftAnimation.start(playAnimation);
                }
            });
            addContentView(giftAnimation, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        } else {
            final GiftAnimationView giftAnimationView = new GiftAnimationView(this, bitmap, Integer.parseInt(number),playAnimation);
            giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    giftView = giftAnimationView;
                    onGiftAnimationEnd(LiveBaseActivity.this);
                }
            });
            giftAnimationView.post(new Runnable() {
                @Override
                public void run() {
                    giftAnimationView.start();
                }
            });

            addContentView(giftAnimationView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        }
    }

    /**
     * Static entry point called from both end listeners with the owning activity.
     */
    public static void onGiftAnimationEnd(LiveBaseActivity instance) {
        instance.removeGiftView();
    }

    /**
     * The listener is cleared before removal so the removed view no longer calls back. The content
     * frame found by Window.ID_ANDROID_CONTENT is where addContentView placed the gift view.
     */
    private void removeGiftView() {
        if (giftView != null) {
            if (giftView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) giftView).animationListener = null;
            } else {
                ((GiftAnimationView) giftView).setAnimationListener(null);
            }
            ViewGroup viewGroup = (ViewGroup) getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            viewGroup.removeView(giftView);
            giftView = null;
        }
    }

}
