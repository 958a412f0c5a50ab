/*
 * Overlays gift animations on this activity's content area in response to EventBus events
 * delivered on the main thread. A ToggleHolder.ImageItem event aimed at this activity's class adds
 * either a single-play ChatGiftAnimation or a looping GiftAnimationView. That overlay replaces any
 * overlay still showing, and the animation's end callback removes it again. A
 * ToggleHolder.TextLabels event drives SVGA effects. It builds an SvgaGiftPlayer from
 * svgaImageView and giftAnimation on first use; this class never assigns those two fields. It then
 * plays a cached file, or downloads the file first through downloadAndPlay.
 */
package com.mm.michat.common.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.utils.FileUtil;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppKeyConfig;
import unnamed.CryptoUtils;
import unnamed.EventCallback;
import unnamed.FileDownloader2;
import unnamed.Logger;
import unnamed.SvgaGiftPlayer;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToggleHolder;

public abstract class GiftBaseActivity extends MichatBaseActivity {

    /**
     * Decides whether the next overlay runs fullscreen. It is set from animateStyle on each
     * ImageItem event and read only when the posted start runnable executes.
     */
    private boolean fullscreenGift = true;

    /**
     * Holds the single overlay attached to the content view, either a ChatGiftAnimation or a
     * GiftAnimationView, or null when none is showing.
     */
    private View giftView;
    public ChatGiftAnimation chatGiftView;

    protected SVGAImageView svgaImageView;
    protected static String giftTag;
    /**
     * Created on first use by the TextLabels handler. It is reset to null if construction or
     * initView throws, so a later event tries again.
     */
    protected  SvgaGiftPlayer svgaAnimator;
    ChatGiftAnimation giftAnimation;

    @Override
    public void initView() {

    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the overlay's end listener before removing it, so a late end callback from the old
     * overlay cannot remove a newer one. Does nothing when giftView is null.
     */
    private void removeGiftView() {
        if (giftView != null) {
            if (giftView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation)giftView).animationListener = null;
            } else {
                ((GiftAnimationView)giftView).setAnimationListener(null);
            }
            ((ViewGroup)getWindow().findViewById(Window.ID_ANDROID_CONTENT)).removeView(giftView);
            giftView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }




    @Override
    protected void onResume() {
        super.onResume();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ToggleHolder.ImageItem giftAnimation) {
        // The ImageItem fields: animateStyle is the animation style (1 means
        // fullscreen), count is the loop count, className is the target class and icon is the
        // gift bitmap.
        final int animateStyle = giftAnimation.getAnimateStyle();
        String loop_times=giftAnimation.getCount();
        String giftClass=giftAnimation.getClassName();
        Bitmap giftIcon=giftAnimation.getIcon();


        // The event names its target activity class, and any activity of a different runtime class
        // ignores it.
        if (!giftClass.equals(this.getClass().getName())) {
            return;
        }
        if(giftIcon == null) {
            return;
        }

        // A missing loop count defaults to one play.
        if (TextUtils.isEmpty(loop_times))
            loop_times="1";

        if (animateStyle == 1){//全屏动画
            fullscreenGift=true;
        }else{
            fullscreenGift=false;
        }

        // A count of 1 or less uses the single-play ChatGiftAnimation. For example, "3" creates a
        // GiftAnimationView that loops three times.
        if(Integer.parseInt(loop_times)<=1){
            final ChatGiftAnimation chatGiftAnimation = new ChatGiftAnimation(this);
            chatGiftAnimation.setGiftResource(giftAnimation.getIcon());
            // Event code 1 from the animation ends the overlay.
            chatGiftAnimation.animationListener = new EventCallback() {

                @Override
                public void onEvent(int eventCode, Object args) {
                    if (eventCode == 1) {
                        removeGiftView();
                    }
                }
            };
            // A View queues posted runnables until it is attached, so start runs only after
            // addContentView below has added it.
            chatGiftAnimation.post(new Runnable() {
                @Override
                public void run() {
                    chatGiftAnimation.start(fullscreenGift);
                }
            });

            // The previous overlay is removed before the new one becomes giftView, which keeps at
            // most one overlay attached.
            removeGiftView();
            giftView = chatGiftAnimation;
            addContentView(chatGiftAnimation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            final GiftAnimationView giftAnimationView = new GiftAnimationView(this,giftIcon,Integer.parseInt(loop_times),fullscreenGift);
            giftAnimationView.setAnimationListener(new GiftAnimationView.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    removeGiftView();
                }
            });

            giftAnimationView.post(new Runnable() {
                @Override
                public void run() {
                    giftAnimationView.start();
                }
            });
            removeGiftView();
            giftView = giftAnimationView;
            addContentView(giftAnimationView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Names the local file after the text following the last '/' in url. For example,
     * a/b/rose.svga is saved as downloadDir + rose.svga. The URL is handed to the player under tag
     * only after the download completes.
     */
    public static void downloadAndPlay(final SvgaGiftPlayer player, final String tag, final String url) {
        final String fileName = url.substring(url.lastIndexOf("/") + 1);
        final String path = FileUtil.downloadDir + fileName;

        final File file = new File(path);
        try {
            FileDownloader2 fileDownloader2 = new FileDownloader2(url, new FileDownloader2.DownloadListener2() {
                @Override
                public void downloading(int process) {
                }

                @Override
                public void downloadComplete(String fileName) {
                    if (null != player) {
                        player.addGift(tag, url);
                    }
                }

                // Deleting a partial file on failure stops the TextLabels handler's existence
                // check from treating it as a finished download.
                @Override
                public void downloadFailed(int errorCode) {
                    if ((null != file) && (file.exists())) {
                        file.delete();
                    }
                }
            }, true);
            fileDownloader2.setSavePath(path);
            fileDownloader2.start();
        } catch (Exception e) {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ToggleHolder.TextLabels svgaGift){
        if (null != svgaGift){
            try{
                // The player is built only once, and only when both views are present.
                if ((null == svgaAnimator) && (null != svgaImageView) && (null != giftAnimation)) {
                    svgaAnimator = new SvgaGiftPlayer(this, svgaImageView, giftAnimation);
                    svgaAnimator.initView();
                }
            }catch (Exception ex){
                svgaAnimator = null;
            }

            // Playback needs both a player and a non-empty URL. Otherwise both SVGA views are
            // hidden.
            if ((null != svgaAnimator) && (!TextUtils.isEmpty(svgaGift.getSvgaUrl()))){
                svgaImageView.setVisibility(View.VISIBLE);
                giftAnimation.setVisibility(View.VISIBLE);

                // 检查参数
                String svgaUrl = svgaGift.getSvgaUrl();
                // An svgaUrl that does not start with "http" is decrypted first. An empty result
                // stops playback.
                if (!svgaUrl.startsWith("http")) {
                    svgaUrl = CryptoUtils.decrypt(svgaUrl, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
                    if (TextUtils.isEmpty(svgaUrl)) {
                        Logger.logError("礼物连击特效播放失败");
                        return;
                    }
                }
                // The cache path uses the same last-segment naming as downloadAndPlay, so a URL
                // already downloaded plays from disk on later events.
                String path = FileUtil.downloadDir + svgaUrl.substring(svgaUrl.lastIndexOf("/") + 1);
                if (FileUtil.exists(path)) {
                    // The sender's userId serves as the tag under which the player queues this
                    // gift.
                    svgaAnimator.addGift(svgaGift.getUserId(), svgaUrl);
                }else{
                    // 礼物连击本地不存在，则网络下载
                    if (!TextUtils.isEmpty(svgaUrl)) {
                        downloadAndPlay(svgaAnimator, svgaGift.getUserId(), svgaUrl);
                    }
                }
            }else{
                svgaImageView.setVisibility(View.GONE);
                giftAnimation.setVisibility(View.GONE);
                Logger.logDebug((Object) "聊天页面特效礼物播放失败");
            }
        }
    }
}
