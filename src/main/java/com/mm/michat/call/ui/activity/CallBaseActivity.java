/*
 * Abstract base for the call screens. getIntentData copies the call parameters from the launching
 * Intent into fields, and some of those fields are static, so every instance shares them. Three
 * main-thread EventBus handlers show gifts. Image gifts become a full-screen overlay added to the
 * content view and tracked in giftView, so only one overlay exists at a time. SVGA gifts go
 * through an SvgaGiftPlayer that is built only after svgaImageView and svgaGiftContainer have been
 * set, and a missing effect file is downloaded into the gift cache first. GiftHolder events count
 * gift uses in preferences to decide when the pager shows its long-click tip.
 */
package com.mm.michat.call.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager2;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.chat.view.GiftAnimationView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.FileUtil;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.AvCallController;
import unnamed.CryptoUtils;
import unnamed.EventCallback;
import unnamed.FileDownloader2;
import unnamed.GiftHolder;
import unnamed.Logger;
import unnamed.SvgaGiftPlayer;
import unnamed.ToggleHolder;
import org.greenrobot.eventbus.Subscribe;

public abstract class CallBaseActivity  extends MichatBaseActivity {
    /**
     * Static, so it is shared across instances; each getIntentData call overwrites it, and it
     * falls back to 0 when the "CallId" extra is absent.
     */
    public static int callId = 0;  // 通话ID
    /**
     * Static and overwritten by every getIntentData call, so it holds the value from the screen
     * that read its Intent last.
     */
    public static String hostId;  // 对方通话的IM
    /**
     * The peer of the call on screen; IMEventService keeps its messages from popping up.
     */
    public static String callSource;
    public static String callExtra;
    /**
     * Falls back to 1 when the Intent has no "CallType" extra.
     */
    public int callType;
    public String acceptUserInfo = "";  // 接听对方信息
    public String makeUserInfo = "";  // 主动拨打对方信息
    /**
     * Stays null when the Intent carries no "CallNumbers" list.
     */
    public List<String> callNumbers = null;
    public String friendId = "";
    public AvCallController callController;
    public ChatGiftAnimation chatGiftAnimation;
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    /**
     * 使用状态栏和虚拟按键覆盖的颜色
     */
    @Override
    public void initView() {
        // A transparent colour lets the layout draw under the status and navigation bars.
        setImmersive(getResources().getColor(android.R.color.transparent), false);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // A missing string extra yields null, which replaces the "" defaults of the instance
        // fields.
        Intent intent = getIntent();
        hostId = intent.getStringExtra("HostId");
        acceptUserInfo = intent.getStringExtra("AcceptUserInfo");
        makeUserInfo = intent.getStringExtra("MakeUserInfo");
        callType = intent.getIntExtra("CallType", 1);
        callId = intent.getIntExtra("CallId", 0);
        friendId = intent.getStringExtra("FriendID");
        callNumbers = intent.getStringArrayListExtra("CallNumbers");
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Plain gift, delivered on the main thread. Only the screen whose class name equals the item's
     * className reacts, so other call screens ignore the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ToggleHolder.ImageItem item){
        Log.i("CallBaseActivity","onEventBus");
        // The animation style is read as a position. A value of 1 plays the animation reversed, and
        // any other value plays it forward.
        int position = item.getAnimateStyle();
        String gift_quantity = item.getCount();
        String giftClassName = item.getClassName();
        Bitmap giftIamge = item.getIcon();
        // getClass().getName() is the runtime subclass's full name, so the event must name the
        // concrete screen, not this base class.
        if (!giftClassName.equals(this.getClass().getName()))
            return;
        if (giftIamge==null)
            return;
        // An empty quantity counts as one gift. Any other count must be an integer string,
        // or parseInt throws.
        if (TextUtils.isEmpty(gift_quantity)){
            gift_quantity = "1";
        }
        // The direction is kept in a field rather than a local, and the posted start reads the
        // field when it runs.
        if (position==1){
            reverseDirection = true;
        }else {
            reverseDirection = false;
        }
        int quantity = Integer.parseInt(gift_quantity);
        // A count of 1 or less plays the single-icon ChatGiftAnimation; for example "3" goes to
        // GiftAnimationView with a count of 3.
        if (quantity<=1) {
            final com.mm.michat.chat.view.ChatGiftAnimation animation = new com.mm.michat.chat.view.ChatGiftAnimation(this);
            animation.setGiftResource(item.getIcon());
            // Event type 1 from the animation removes the overlay; other event types leave it on
            // screen.
            animation.animationListener = new EventCallback() {
                @Override
                public void onEvent(int eventType, Object context) {
                    if (eventType==1){
                        removeGiftView();
                    }
                }
            };
            // View.post queues the start until the view is attached, so it begins only after
            // addContentView below has run.
            animation.post(new Runnable() {
                @Override
                public void run() {
                    animation.start(reverseDirection);
                }
            });
            FrameLayout.LayoutParams layoutView = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // The previous overlay is detached and its listener cleared before the new one
            // replaces it, which keeps a single gift overlay on screen.
            removeGiftView();
            giftView = animation;
            this.addContentView(animation,layoutView);
        }else {
            final com.mm.michat.chat.view.GiftAnimationView  giftAnimationView = new GiftAnimationView(this,giftIamge,Integer.parseInt(gift_quantity),reverseDirection);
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
            FrameLayout.LayoutParams layoutView = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            removeGiftView();
            giftView = giftAnimationView;
            this.addContentView(giftAnimationView,layoutView);
        }
    }
    /**
     * svgaImageView and svgaGiftContainer must both be non-null before the first SVGA event, or no
     * player is built and the gift is skipped.
     */
    public SVGAImageView svgaImageView;
    public ChatGiftAnimation svgaGiftContainer;
    public SvgaGiftPlayer svgaGiftPlayer;
    /**
     * The overlay currently on screen, either a ChatGiftAnimation or a GiftAnimationView;
     * removeGiftView clears it back to null.
     */
    public View giftView;

    //有一张礼物来了
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ToggleHolder.TextLabels Specialgift) {
        if (null==Specialgift){
          return;
        }
        try{
            // The player is built lazily, once. If its constructor or initView throws, it stays
            // null and the next event tries again.
            if (svgaGiftPlayer==null&&svgaImageView!=null&&svgaGiftContainer !=null){
                svgaGiftPlayer =  new SvgaGiftPlayer(this,svgaImageView,svgaGiftContainer);
                svgaGiftPlayer.initView();
            }

        }catch (Exception e){
            svgaGiftPlayer = null;
        }
        if (svgaGiftPlayer!=null&&!TextUtils.isEmpty(Specialgift.getSvgaUrl())){
            String url =  Specialgift.getSvgaUrl();
            // An svgaUrl that does not start with "http" is decrypted with the app key before use.
            if (!url.startsWith("http")){
                url = CryptoUtils.decrypt(url, MiChatApplication.rsaEncryptedKey,  AppKeyConfig.hexDigits);
            }
            svgaImageView.setVisibility(View.VISIBLE);
            svgaGiftContainer.setVisibility(View.VISIBLE);
            // The cache file name is the text after the last "/"; for example ".../x/y.svga" is
            // looked up as giftCacheDir + "y.svga". A URL with no "/" uses the whole string as the
            // name.
            if (FileUtil.isFileExist(FileUtil.giftCacheDir + url.substring(url.lastIndexOf("/") + 1))){
                svgaGiftPlayer.addGift(Specialgift.getUserId(),url);
            }else {
               // The decrypted URL can come back empty, and then nothing is downloaded.
               if (!TextUtils.isEmpty(url)){
                   downloadGiftFile(Specialgift.getUserId(),url);
               }
            }
        }else {
            // Reached when no player exists or the event has no svgaUrl; both SVGA views are
            // hidden.
            svgaImageView.setVisibility(View.GONE);
            svgaGiftContainer.setVisibility(View.GONE);
            Logger.logDebug("聊天页面特效礼物播放失败");
        }
    }
    public SendGiftsViewPager2 giftViewPager;
    /**
     * Set again on every image gift event, so this initial value matters only until the first such
     * event.
     */
    public boolean reverseDirection = true;

    /**
     * Detaches the current gift overlay. Its end listener is cleared first so that a late callback
     * cannot run removeGiftView again. Any view that is not a ChatGiftAnimation is cast to
     * GiftAnimationView, since those are the only two types assigned here.
     */
    private void removeGiftView()
    {
        if (giftView != null)
        {
            if(giftView instanceof com.mm.michat.chat.view.ChatGiftAnimation)
            {
                com.mm.michat.chat.view.ChatGiftAnimation giftAnimation = (com.mm.michat.chat.view.ChatGiftAnimation)giftView;
                giftAnimation.animationListener = null;
            }else
            {
                GiftAnimationView giftAnimationView = (GiftAnimationView)giftView;
                giftAnimationView.setAnimationListener(null);
            }

            // addContentView attaches overlays under android.R.id.content, so that is the parent
            // they are removed from.
            final ViewGroup contentView = (ViewGroup) getWindow().findViewById(android.R.id.content);
            contentView.removeView(giftView);
            giftView = null;
        }
    }

    /**
     * 下载礼物特效文件到本地，失败时删除残留文件
     */
    private void downloadGiftFile(final String userId , final String url){
        // The path is built the same way as the cache check in the SVGA handler, so a completed
        // download counts as cached on the next event.
        final String filePath = FileUtil.giftCacheDir + url.substring(url.lastIndexOf("/") + 1);
        final    File file   = new File(filePath);
        try {
            FileDownloader2 downloader = new FileDownloader2(url, new FileDownloader2.DownloadListener2() {
                @Override
                public void downloadComplete(String path) {
                    // On completion the gift is handed to the player with the same user and URL as
                    // a cache hit would use.
                    svgaGiftPlayer.addGift(userId,url);
                }
                @Override
                public void downloading(int progress) {
                }
                @Override
                public void downloadFailed(final int errorCode) {
                    // Deleting the partial file stops the next event from treating it as cached.
                    if (file!=null&&file.exists())
                        file.delete();
                }
            }, true);
            downloader.setSavePath(filePath);
            downloader.start();
        }catch (Exception e){
            // If creating or starting the downloader throws, any file it left behind is removed.
            if (file.exists())
                file.delete();
        }

    }//下载文件

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftHolder event) {
        try {
            if (event != null && event.getGift() != null) {
                AppPreferences preferences = new AppPreferences(AppPreferences.sysSetting);
                // The counter is persisted and grows by one for each event with a non-null gift.
                // From the third one on, the tip is set only while the pager is visible.
                int count = preferences.getIntWithDefault("gift_longclick_tips", 0) + 1;
                preferences.putInt("gift_longclick_tips", count);
                if (count >= 3 && giftViewPager != null && giftViewPager.getVisibility() == View.VISIBLE) {
                    giftViewPager.setLongClickTips(8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
