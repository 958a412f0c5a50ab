/*
 * Base activity for call screens: it turns proximity-sensor readings into screen dimming, plays
 * gift animations, and shows simple notice dialogs. Gift animations arrive as EventBus events. An
 * image gift adds a full-window overlay to the content root, and the overlay removes itself when
 * its animation ends. An SVGA gift goes to a player that is created on first use from the
 * subclass-supplied svgaImageView and chatGiftAnimation. A missing SVGA file is downloaded first
 * and queued for the player once it is on disk. Each instance registers with ActivityTaskManager
 * in onCreate and unregisters in onDestroy.
 */
package com.mm.michat.trtc.base;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityTaskManager;
import unnamed.AlertDialogBuilder2;
import unnamed.AppKeyConfig;
import unnamed.AppPreferences;
import unnamed.CallMessageSender;
import unnamed.CryptoUtils;
import unnamed.EventCallback;
import unnamed.FileDownloader2;
import unnamed.GiftHolder;
import unnamed.Logger;
import unnamed.ScreenWakeHelper;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SvgaGiftPlayer;
import unnamed.ToggleHolder;

public abstract class TRTCBaseActivity extends MichatBaseActivity implements SensorEventListener {

    public static final String TAG = "TRTCBaseActivity";

    /**
     * Shared by every call activity through this static field, and cleared to null whenever any
     * instance is destroyed.
     */
    public static String sCurrentCallId;

    public SensorManager sensorManager;

    /**
     * The overlay that removeGiftView detaches from the content root; the animation-end callbacks
     * set it just before calling hideGiftView.
     */
    public View giftView;

    public ChatGiftAnimation chatGiftAnimation;

    public SendGiftsViewPager2 giftViewPager;

    public SVGAImageView svgaImageView;

    /**
     * Created lazily by the TextLabels event handler, and only once svgaImageView and
     * chatGiftAnimation have both been assigned.
     */
    public SvgaGiftPlayer giftSvgaPlayer;

    public boolean playFullScreen = true;//true--全屏播放

    /**
     * A static entry point so the anonymous animation listeners can reach the private
     * removeGiftView.
     */
    public static void hideGiftView(TRTCBaseActivity activity) {
        activity.removeGiftView();
    }

    /**
     * The listener is cleared before the view is detached so no further callbacks reach this
     * activity. Any view other than a ChatGiftAnimation is treated as a GiftAnimationView.
     */
    private void removeGiftView() {
        if (giftView != null) {
            if (giftView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) giftView).animationListener = null;
            } else {
                ((GiftAnimationView) giftView).setAnimationListener(null);
            }
            ((ViewGroup) getWindow().findViewById(android.R.id.content)).removeView(giftView);
            giftView = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key events are consumed here and never passed to the superclass, so the default
        // back handling does not close the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Any exception here is printed and swallowed, so a device without a usable proximity sensor
     * still opens the screen.
     */
    public void registerSensor() {
        try {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void unregisterSensor() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTaskManager.getInstance().addPendingActivity(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static call id shared by all instances, not just this activity's own state.
        sCurrentCallId = null;
        ActivityTaskManager.getInstance().removePendingActivity(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ToggleHolder.ImageItem imageItem) {
        Log.i("CallBaseActivity", "onEventBus");
        int fullScreenPlay = imageItem.getAnimateStyle();//1--全屏播放 否则不是全屏播放
        String count = imageItem.getCount(); //播放次数
        String className = imageItem.getClassName();
        final Bitmap giftBitmap = imageItem.getIcon();//礼物图片
        // Events carry the target activity's class name, so only an activity of exactly that class
        // plays the gift.
        if (!className.equals(this.getClass().getName()))
            return;
        if (giftBitmap == null)
            return;
        if (TextUtils.isEmpty(count)) {
            count = "1";
        }
        if(fullScreenPlay == 1){
            playFullScreen = true;
        }else {
            playFullScreen = false;
        }
        // A count of 1 or less plays a single ChatGiftAnimation. A larger count, e.g. "3", builds
        // a GiftAnimationView that repeats 3 times.
        if (Integer.parseInt(count) <= 1) {
            final ChatGiftAnimation animation = new ChatGiftAnimation(this);
            animation.setGiftResource(imageItem.getIcon());
            animation.animationListener = new EventCallback() {
                @Override
                public void onEvent(int variant, Object data) {
                    if (variant == 1) {
                        // The finished view is stored in giftView first because removeGiftView
                        // only detaches whatever that field holds.
                        giftView = animation;
                        hideGiftView(TRTCBaseActivity.this);
                    }
                }
            };
            // Starting inside post delays the animation until after addContentView below has
            // attached the view.
            animation.post(new Runnable() {
                @Override
                public void run() {
                    animation.start(playFullScreen);
                }
            });
            this.addContentView(animation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            final GiftAnimationView giftAnimation = new GiftAnimationView(this, giftBitmap, Integer.parseInt(count),playFullScreen);
            giftAnimation.setAnimationListener(new GiftAnimationView.AnimationListener() {
                @Override
                public void onAnimationEnd() {
                    giftView = giftAnimation;
                    hideGiftView(TRTCBaseActivity.this);
                }
            });
            giftAnimation.post(new Runnable() {
                @Override
                public void run() {
                    giftAnimation.start();
                }
            });
            this.addContentView(giftAnimation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // Proximity sensors report a distance. A reading of 1 or more (nothing near) restores
            // the stored brightness, while a lower reading such as 0 (phone at the ear) dims the
            // screen.
            if (event.values[0] >= 1) {
                ScreenWakeHelper.setKeepScreenOnBrightness(this, CallMessageSender.getBrightness(this));
                Log.i(TAG, "onSensorChanged  leave");
            } else {
                ScreenWakeHelper.keepScreenOnDim(this);
                Log.i(TAG, "onSensorChanged  into");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ToggleHolder.TextLabels label) {
        if (label != null) {
            try {
                // If creating the player or calling initView throws, the player is reset to null,
                // and this event falls through to the branch that hides both gift views.
                if (this.giftSvgaPlayer == null && svgaImageView != null && chatGiftAnimation != null) {
                    this.giftSvgaPlayer = new SvgaGiftPlayer(this, svgaImageView, chatGiftAnimation);
                    this.giftSvgaPlayer.initView();
                }
            } catch (Exception e) {
                this.giftSvgaPlayer = null;
            }
        } else {
            return;
        }
        // An svgaUrl starting with "http" is used as is; anything else is decrypted first.
        if (null != this.giftSvgaPlayer && !TextUtils.isEmpty(label.getSvgaUrl())) {
            String url = label.getSvgaUrl();
            if (!url.startsWith("http"))
                url = CryptoUtils.decrypt(url, MiChatApplication.rsaEncryptedKey, AppKeyConfig.hexDigits);
            svgaImageView.setVisibility(View.VISIBLE);
            chatGiftAnimation.setVisibility(View.VISIBLE);
            // A file already on disk plays at once. Otherwise it is downloaded and queued on
            // completion, keyed by label.getUserId().
            if (FileUtil.isDownloaded(url)) {
                this.giftSvgaPlayer.addGift(label.getUserId(), url);
            } else {
                if (!TextUtils.isEmpty(url)) {
                    downloadAndPlay(label.getUserId(), url);
                }
            }
        } else {
            // Reached when there is no player or the svgaUrl is empty. Both gift views are
            // hidden.
            this.svgaImageView.setVisibility(View.GONE);
            this.chatGiftAnimation.setVisibility(View.GONE);
            Logger.logDebug((Object) "聊天页面特效礼物播放失败");
        }
    }

    /**
     * The download callback reads the player through this accessor, so it uses whatever player the
     * field holds when the download finishes.
     */
    public static SvgaGiftPlayer getGiftPlayer(TRTCBaseActivity activity) {
        return activity.giftSvgaPlayer;
    }

    private void downloadAndPlay(final String key, final String url) {
        // The local file name is the last URL path segment, e.g. ".../gifts/rose.svga" becomes
        // downloadDir + "rose.svga", which is the same file FileUtil.isDownloaded is asked about
        // later.
        final String pathName = FileUtil.downloadDir + url.substring(url.lastIndexOf("/") + 1);
        final File localFile = new File(pathName);
        try {
            FileDownloader2 fileDownloader = new FileDownloader2(url, new FileDownloader2.DownloadListener2() {
                @Override
                public void downloadFailed(int errorCode) {
                    // A failed download deletes any partial file, so a later event does not treat
                    // it as downloaded.
                    if (localFile != null && localFile.exists()) {
                        localFile.delete();
                    }
                }

                @Override
                public void downloading(int progress) {
                }

                @Override
                public void downloadComplete(String path) {
                    getGiftPlayer(TRTCBaseActivity.this).addGift(key, url);
                }
            }, true);
            fileDownloader.setSavePath(pathName);
            fileDownloader.start();
        } catch (Exception e) {
            if (localFile.exists()) {
                localFile.delete();
            }
        }
    }

    public void showMessageDialog(String message) {
        // An empty message shows no dialog at all.
        if (StringUtils2.isEmpty((CharSequence) message)) {
            return;
        }
        final AlertDialogBuilder2 dialog = new AlertDialogBuilder2(this).init();
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftHolder holder) {
        try {
            if (holder != null && holder.getGift() != null) {
                AppPreferences appPreferences = new AppPreferences(AppPreferences.sysSetting);
                // A counter kept in preferences across sessions and incremented once per gift
                // event. The first event stores 1; from the third event on, each event hides the
                // long-click tip on a visible gift pager.
                int count = appPreferences.getIntWithDefault("gift_longclick_tips", 0) + 1;
                appPreferences.putInt("gift_longclick_tips", count);
                if (count >= 3) {
                    if (giftViewPager != null && giftViewPager.getVisibility() == View.VISIBLE) {
                        giftViewPager.setLongClickTips(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
