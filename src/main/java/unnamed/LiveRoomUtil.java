/*
 * Static helpers for a live-streaming room screen. They cover Glide image loading into ImageViews
 * with different cache, placeholder and transformation choices, and preference storage for
 * per-user strings, device-wide feature switches and time-stamped query caches. They also build
 * argument Bundles to show dialog fragments or start activities. Several dialog openers first call
 * shouldAllowClick, whose static lastClickTime is shared by all of them, so one accepted tap
 * blocks any other gated opener for a second. The query cache works as a trio: cacheQueryValue
 * stamps the time and stores JSON, isQueryCacheValid compares that stamp with the refresh period,
 * and readCache returns the stored JSON. Image loaders and most dialog openers catch and print
 * exceptions instead of rethrowing, while the preference and badge helpers let errors propagate.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import android.support.v4.app.FragmentManager;
import org.greenrobot.eventbus.EventBus;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.liveroom.dialog.FragmentforPkRankList;
import com.mm.michat.liveroom.fragment.wishlist.FragmentforWishlistLiver;
import com.mm.michat.liveroom.fragment.wishlist.FragmentforWishlistViewer;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveTakeTwoHeart;
import com.mm.michat.liveroom.turntable.FragmentforTurntableMain;
import com.mm.michat.liveroom.ui.NoLiveAnchorActivity;
import com.mm.michat.liveroom.ui.RecommendAnchorActivity;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.bean.TempMountsBean;
import com.mm.michat.zego.dialog.AnchorChallengeDialog;
import com.mm.michat.zego.dialog.BuyFirstPunchDialog;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.dialog.ChallengeDescDialog;
import com.mm.michat.zego.dialog.ChallengeGiftDialog;
import com.mm.michat.zego.dialog.ChallengeSuccessDialog;
import com.mm.michat.zego.dialog.FansPropBagDialog;
import com.mm.michat.zego.dialog.GoLuckDialog;
import com.mm.michat.zego.dialog.LiveLabelDialog;
import com.mm.michat.zego.dialog.LiveMenuDialog;
import com.mm.michat.zego.dialog.LiveStickersDialog;
import com.mm.michat.zego.dialog.LiveUserMenuDialog;
import com.mm.michat.zego.dialog.LuckTurntableDialog;
import com.mm.michat.zego.dialog.OnLiveBoxDialog;
import com.mm.michat.zego.dialog.StickersGravityDialog;
import com.mm.michat.zego.dialog.UserUpgradeDialog;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.OpenLiveBoxEntity;
import com.mm.michat.zego.model.UserUpgradeEntity;
import com.mm.michat.zego.ui.BuyMountsActivity;
import com.mm.michat.zego.ui.MountsShopActivity;
import com.mm.zhiya.R;
import com.tencent.TIMConversationType;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveRoomUtil {
    /**
     * Held statically, so every caller in the process sees and changes the same list instance, and
     * its contents outlive any one screen.
     */
    public static List<TempMountsBean> mountsList = new ArrayList<>();
    /**
     * Preference keys under which cacheQueryValue stores the time of the last fetch;
     * isQueryCacheValid and cacheQueryValue recognise only these two when choosing which JSON key
     * goes with a timestamp.
     */
    public static final String GIFT_TIME_KEY = "query_gift_time";
    public static final String ACTIVITY_TIME_KEY = "query_activity_time";
    /**
     * Logical keys for setPrefString and getPrefString, which append the current user id, so each
     * account keeps its own title and version; cacheImageAndSave writes LIVE_VERSION_KEY only
     * after the image bytes are saved.
     */
    public static String LIVE_TITLE_KEY = "liveTitle";
    public static String LIVE_VERSION_KEY = "liveVersion";
    // The anchor head image cache mark (AnchorHeadImageActivity)
    public static String headCacheKey = "head_cache";
    /**
     * Keys for device-wide booleans; unlike the string prefs they get no user-id suffix, and each
     * reads as true until something writes false.
     */
    public static String PK_ENABLED_KEY = "enable_live_pk";
    public static String MICRO_ENABLED_KEY = "enable_live_micro";
    public static String BEFORE_LIVE_MICRO_KEY = "before_live_mirco";
    /**
     * Time in ms of the latest shouldAllowClick call, whether it was accepted or not; starting at
     * 0 makes the first call pass.
     */
    public static long lastClickTime = 0;
    /**
     * Gap in milliseconds that must be exceeded between two shouldAllowClick calls for the second
     * one to pass.
     */
    public static int minClickInterval = 1000;
    /**
     * Ten star drawables indexed by a single decimal digit; the badge binders pick one per
     * character of the level string, so indexes stay within 0..9.
     */
    public static int levelIcons[] = {R.drawable.level0, R.drawable.level1, R.drawable.level2, R.drawable.level3,
            R.drawable.level4, R.drawable.level5, R.drawable.level6, R.drawable.level7, R.drawable.level8, R.drawable
            .level9};
    /**
     * Plain on/off marker: setStateFlagOn stores 1, resetStateFlag stores 0 and isStateFlagSet
     * tests for non-zero; it is static and unsynchronized, so all callers share it.
     */
    public static int stateFlag = 0;
    public static String LIVE_ACTIVITY_JSON_KEY = "live_activity_json";
    /**
     * The gift-list cache key joins the gift list URL with AppConstants.newLiveKey, so a change in
     * either value reads as an empty cache.
     */
    public static String LIVE_GIFT_JSON_KEY = ApiHosts.GiftApi.GIFT_LIST_URL + AppConstants
            .newLiveKey;

    /**
     * The cache flag goes straight to skipMemoryCache, so true bypasses Glide's memory cache and
     * false lets it serve a cached copy. head_default shows until the load ends, and RESULT keeps
     * only the decoded, sized result on disk. Errors thrown while starting the request, such as
     * Glide rejecting a destroyed Activity's context, are printed and leave the view as it was.
     */
    public static void loadImage(String pictureurl, ImageView userheadImageView, boolean cache) {
        try {
            Glide.with(userheadImageView.getContext()).load(pictureurl)
                    .placeholder(R.drawable.head_default)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(cache)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(userheadImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the circle-crop and then the round-corner transformation, in that order, with pixel
     * passed to the second. The memory cache is always skipped and no placeholder is set, so the
     * view keeps its previous image until the result arrives.
     */
    public static void loadCroppedImage(String pictureurl, ImageView userheadImageView, int pixel) {
        try {
            Glide.with(userheadImageView.getContext()).load(pictureurl)
                    .priority(Priority.HIGH).dontAnimate()
                    .skipMemoryCache(true)
                    .transform(new CircleCropTransformation(userheadImageView.getContext()), new
                            RoundCornerTransformation(userheadImageView
                            .getContext(), pixel))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(userheadImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageSkipMemory(String pictureurl, ImageView userheadImageView) {
        // Delegates with cache=true, which loadImage hands to skipMemoryCache, so each call is
        // served from disk or network.
        loadImage(pictureurl, userheadImageView, true);
    }

    /**
     * Like loadImage with the memory cache skipped, but with neither placeholder nor error
     * drawable, so a failed load leaves whatever the view showed before.
     */
    public static void loadImageNoPlaceholder(String pictureurl, ImageView userheadImageView) {
        try {
            Glide.with(userheadImageView.getContext()).load(pictureurl)
                    .priority(Priority.HIGH).dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(userheadImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same settings as loadImage with the memory cache skipped, except that default_img replaces
     * head_default as the placeholder.
     */
    public static void loadDefaultImage(String url, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(url)
                    .placeholder(R.drawable.default_img)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed form of loadCroppedImage with the round-corner value set to 6.
     */
    public static void loadAvatarImage(String pictureurl, ImageView userheadImageView) {
        try {
            Glide.with(userheadImageView.getContext()).load(pictureurl)
                    .priority(Priority.HIGH).dontAnimate()
                    .skipMemoryCache(true)
                    .transform(new CircleCropTransformation(userheadImageView
                            .getContext()), new RoundCornerTransformation(userheadImageView
                            .getContext(), 6))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(userheadImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes synchronously with commit(), so the value is on disk when the call returns. The
     * stored key is key plus UserSession.getUserid(): liveTitle for user 1001 becomes
     * liveTitle1001, and getPrefString must run under the same user to read it back.
     */
    public static void setPrefString(Context context, final String value, final String key) {
        // Mode 0 is MODE_PRIVATE on a file named after the package; every preference helper in
        // this class shares that file.
        final SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(key + UserSession.getUserid(), value);
        editor.commit();
    }

    /**
     * Stored under one key for the whole app, not per user; isLivePkEnabled reads it back with a
     * default of true.
     */
    public static void setLivePkEnabled(Context context, final boolean value) {
        final SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PK_ENABLED_KEY, value);
        editor.commit();
    }


    /**
     * Only stops the LiveRoomManager heartbeat; any exception from that call is discarded without
     * logging.
     */
    public static void clearLiveRoomCache() {
        try {
            LiveRoomManager.getInstance().stopHeart();
        } catch (Exception e) {
        }
    }

    /**
     * ImageLoadHelper decides where the bitmap comes from; only a non-null result is set on the
     * view here, and a null one leaves the view unchanged.
     */
    public static void loadBitmapSource(String url, ImageView imageView, int type) {
        try {
            Bitmap bitmap = ImageLoadHelper.getBitmapAndNotify(url, type, imageView);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * File counterpart of loadAvatarImage: the same two transformations, corner value 6 and
     * memory-cache skip, loaded from a local file.
     */
    public static void loadFileCropped(File file, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(file)
                    .priority(Priority.HIGH).dontAnimate()
                    .skipMemoryCache(true)
                    .transform(new CircleCropTransformation(imageView.getContext()), new RoundCornerTransformation(imageView
                            .getContext(), 6))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true until setLivePkEnabled has stored false.
     */
    public static boolean isLivePkEnabled(Context context) {
        final SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
        boolean value = settings.getBoolean(PK_ENABLED_KEY, true);
        return value;
    }


    /**
     * Probes the camera by opening it and writing its own parameters back, returning true only if
     * all three steps succeed. Camera.open() returns null on a device with no back-facing camera;
     * the null then fails on getParameters and lands in the catch, giving false. The release after
     * the try runs on success and failure alike, so the probe does not keep the camera locked.
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        boolean available = false;
        try {
            camera = Camera.open();
            Camera.Parameters cameraParameters = camera.getParameters();
            camera.setParameters(cameraParameters);
            available = true;
        } catch (Exception e) {

        }
        if (camera != null) {
            camera.release();
        }
        return available;
    }


    /**
     * Resource-id counterpart of loadCroppedImage: the int is a drawable resource that Glide loads
     * and runs through the same two transformations.
     */
    public static void loadResourceCropped(int url, ImageView imageView, int pixel) {
        try {
            Glide.with(imageView.getContext()).load(url)
                    .priority(Priority.HIGH).dontAnimate()
                    .skipMemoryCache(true)
                    .transform(new CircleCropTransformation(imageView.getContext()), new RoundCornerTransformation(imageView
                            .getContext(), pixel))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the debounce so the next shouldAllowClick call passes, however recent the last one
     * was.
     */
    public static void resetClickTime() {
        lastClickTime = 0;
    }

    /**
     * Difference between the full physical display height and the height Display.getHeight()
     * reports to the app, which is the space taken by system bars. getRealMetrics is reached by
     * reflection, and if the lookup or call fails the result stays 0. Example: a real height of
     * 2340 and a reported height of 2214 give 126.
     */
    public static int getBottomBarHeight(Context context) {
        int result = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(display,
                    realDisplayMetrics);
            int realheight = realDisplayMetrics.heightPixels;
            int screenheight = display.getHeight();
            result = realheight - screenheight;//底部操作栏
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sets an error drawable but no placeholder, caches both source and result on disk (ALL),
     * skips the memory cache, and runs the bitmap through BlurTransform with the arguments 8 and
     * 3.
     */
    public static void loadBlurredImage(String pictureurl, ImageView userheadImageView) {
        try {
            Glide.with(userheadImageView.getContext()).load(pictureurl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.head_default)
                    .bitmapTransform(new BlurTransform(userheadImageView.getContext(), 8, 3)
                    ).into(userheadImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * File counterpart of loadImage with cache=true: head_default placeholder, no animation,
     * memory cache skipped.
     */
    public static void loadFileImage(File file, ImageView imageView) {
        try {
            Glide.with(imageView.getContext()).load(file)
                    .placeholder(R.drawable.head_default)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows nothing when shouldAllowClick rejects the call. Anchor id, name and room id go into
     * the arguments Bundle under fixed keys. A show() after the host has saved its state throws
     * IllegalStateException, which is printed here.
     */
    public static void showViewerWishlist(FragmentManager fm, String anchorId, String
            anchorName, String roomId) {
        try {
            if (shouldAllowClick()) {
                FragmentforWishlistViewer uphighdialog = new FragmentforWishlistViewer();
                Bundle mBundle = new Bundle();
                mBundle.putString("anchor_id", anchorId);
                mBundle.putString("anchor_name", anchorName);
                mBundle.putString("room_id", roomId);
                uphighdialog.setArguments(mBundle);
                uphighdialog.show(fm, "luck_wishlist_viewer");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Device-wide switch read by isMicroEnabled, default true.
     */
    public static void setLiveMicroEnabled(Context context, final boolean value) {
        final SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(MICRO_ENABLED_KEY, value);
        editor.commit();
    }


    /**
     * Unlike the other loaders, this one keeps the memory cache enabled and stores both source and
     * result on disk. Bitmap transformations run in the order given: BlurTransform with 4 and 3,
     * then ColorOverlayTransform with -0.2f.
     */
    public static void loadRoundedBlur(String pictureurl, ImageView userheadImageView) {
        try {
            Glide.with(userheadImageView.getContext()).load(pictureurl)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new BlurTransform(userheadImageView.getContext(), 4, 3),
                            new ColorOverlayTransform(userheadImageView.getContext(), -0.2f)
                    ).into(userheadImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true until setLiveMicroEnabled has stored false.
     */
    public static boolean isMicroEnabled(Context context) {
        final SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
        boolean value = settings.getBoolean(MICRO_ENABLED_KEY, true);
        return value;
    }

    /**
     * Reads back what setPrefString wrote for the current user; a missing entry yields an empty
     * string.
     */
    public static String getPrefString(Context context, final String key) {
        final SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
        final String value = settings.getString(key + UserSession.getUserid(), "");
        return value;
    }

    /**
     * Separate device-wide switch under BEFORE_LIVE_MICRO_KEY, default true, paired with
     * isBeforeLiveMicroEnabled.
     */
    public static void setBeforeLiveMicroEnabled(Context context, final boolean value) {
        final SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(BEFORE_LIVE_MICRO_KEY, value);
        editor.commit();
    }


    public static boolean isBeforeLiveMicroEnabled(Context context) {
        final SharedPreferences settings = context.getSharedPreferences(context.getPackageName(), 0);
        boolean value = settings.getBoolean(BEFORE_LIVE_MICRO_KEY, true);
        return value;
    }

    /**
     * Expects a JSON object whose optional content string becomes the prompt and whose data string
     * JsonParser2 parses into LiveListInfo. The dialog opens only when data exists and parses to a
     * non-null object; a missing content leaves the prompt empty. Invalid JSON ends in the catch
     * with nothing shown.
     */
    public static void handleLiveListJson(final Context context, String content) {
        try {
            String showText = "";
            JSONObject object = new JSONObject(content);
            if (object.has("content")) {
                showText = object.getString("content");
            }
            if (object.has("data")) {
                String jsonObject = object.getString("data");
                LiveListInfo liveListInfo = JsonParser2.fromJson(jsonObject, LiveListInfo.class);
                if (liveListInfo != null) {
                    showGoLiveDialog(context, showText, liveListInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The list must really be an ArrayList: any other List fails the cast, and the
     * ClassCastException is only printed. The fragment is added through a transaction committed
     * with commitAllowingStateLoss, so unlike the show() calls elsewhere it does not throw once
     * the host has saved its state; the addition may then be lost if the host is restored.
     */
    public static void showFirstPunchDialog(FragmentManager fm, List<LiveActivityEntity.FirstPunchListBean> goodslist) {
        try {
            if (shouldAllowClick()) {
                Fragment uphighdialog = new BuyFirstPunchDialog();
                Bundle mBundle = new Bundle();
                mBundle.putParcelableArrayList("box_gift", (ArrayList<? extends
                        Parcelable>) goodslist);
                uphighdialog.setArguments(mBundle);
                fm.beginTransaction().add(uphighdialog, "first_punch_success")
                        .commitAllowingStateLoss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Builds a LiveTakeTwoHeart with type 1 for the given user and room and hands it to the shared
     * LiveRoomManager for sending.
     */
    public static void sendTakeTwoHeart(String userId, String roomId) {
        LiveTakeTwoHeart entity = new LiveTakeTwoHeart();
        entity.type = 1;
        entity.roomId = roomId;
        entity.userId = userId;
        LiveRoomManager.getInstance().send(entity);
    }

    /**
     * An empty negativeText is replaced with the default cancel label, so needNegative is always
     * true here and the dialog always gets a second button; showRegretTip skips that substitution.
     * The listener is attached only when non-null, after show() has scheduled the dialog.
     */
    public static void showCenterTip(FragmentManager fragmentManager, String content, String positiveText, String
            negativeText, CenterTipsDialog.OnTipsClickListener l) {
        if (TextUtils.isEmpty(negativeText)) {
            negativeText = "取消";
        }
        final boolean needNegative = !TextUtils.isEmpty(negativeText);
        Bundle bundle = new Bundle();
        bundle.putString(CenterTipsDialog.KEY_CONTENT, content);
        bundle.putBoolean(CenterTipsDialog.KEY_SHOW_NEGATIVE, needNegative);
        bundle.putString(CenterTipsDialog.KEY_POSITIVE_TEXT, positiveText);
        bundle.putString(CenterTipsDialog.KEY_NEGATIVE_TEXT, negativeText);
        CenterTipsDialog dialog = new CenterTipsDialog();
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "center_tips");
        if (l != null) {
            dialog.setListener(l);
        }
    }


    /**
     * Looks up the platform dimen status_bar_height. getIdentifier returns 0 when it does not
     * exist, and in that case, or when the size reads as zero or less, 20 dp converted through
     * ScreenUtil.dpToPx is used instead. Any exception is logged and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        try {
            int statusBarHeight = 0;
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = ScreenUtil.dpToPx(MiChatApplication.getInstance(), 20.0f);
            }
            return statusBarHeight;
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            return 0;
        }

    }

    /**
     * Decodes the URL as a bitmap requested at 800x800, encodes it to bytes, and writes them to
     * the single FileUtil.imageCachePath, so each call replaces the previous file. The write
     * happens in Glide's callback after this method has returned, and a failed load writes
     * nothing.
     */
    public static void saveImageToFile(Context context, String url) {
        try {
            Glide.with(context).load(url)
                    .asBitmap()
                    .toBytes()
                    .into(new SimpleTarget<byte[]>(800, 800) {

                        @Override
                        public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> transition) {
                            FileUtil.writeBytes(FileUtil.imageCachePath, bytes);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        }


                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not passed through shouldAllowClick; the page URL, anchor id and room id go into the
     * arguments.
     */
    public static void showLuckTurntable(FragmentManager fm, String value, String anchorId, String roomId) {
        try {
            LuckTurntableDialog uphighdialog = new LuckTurntableDialog();
            Bundle mBundle = new Bundle();
            mBundle.putString("web_url", value);
            mBundle.putString("anchor_id", anchorId);
            mBundle.putString("room_id", roomId);
            uphighdialog.setArguments(mBundle);
            uphighdialog.show(fm, "luck_turntable");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same download and write as saveImageToFile, then stores value under LIVE_VERSION_KEY for the
     * current user. The version is written only after the bytes reach the file, so a failed load
     * leaves the previously stored version unchanged.
     */
    public static void cacheImageAndSave(final Context context, String pictureurl, final String value) {
        try {
            Glide.with(context).load(pictureurl)
                    .asBitmap()
                    .toBytes()
                    .into(new SimpleTarget<byte[]>(800, 800) {

                        @Override
                        public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> transition) {
                            FileUtil.writeBytes(FileUtil.imageCachePath, bytes);
                            setPrefString(context, value, LIVE_VERSION_KEY);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts above 10000 become a ten-thousands figure with two decimals plus the 万 suffix;
     * anything else comes back unchanged. Examples: 12345 gives 1.2345, shown as 1.23万; 25000
     * gives 2.50万; 10000 gives exactly 1.0, which is not above 1, so it stays 10000. Empty or null
     * input returns an empty string. Text that is not an int, including values past int range, is
     * returned as given because the parse failure is swallowed.
     */
    public static String formatCount(String s) {
        int count = 0;
        try {
            if (TextUtils.isEmpty(s)) {
                return "";
            }
            count = Integer.parseInt(s);
            double amount = count;
            double dv = amount / 10000;
            if (dv > 1) {
                s = new DecimalFormat("#.00").format(dv) + "万";
            }
        } catch (Exception e) {

        }
        return s;
    }


    /**
     * Gated by shouldAllowClick; passes only the anchor and room ids to the dialog.
     */
    public static void showGiftWishlistLiver(FragmentManager fm, String anchorId, String roomId) {
        try {
            if (shouldAllowClick()) {
                FragmentforWishlistLiver uphighdialog = new FragmentforWishlistLiver();
                Bundle mBundle = new Bundle();
                mBundle.putString("anchor_id", anchorId);
                mBundle.putString("room_id", roomId);
                uphighdialog.setArguments(mBundle);
                uphighdialog.show(fm, "luck_wishlist_liver");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The list goes under box_gift and must be an ArrayList for the cast. The dialog uses the same
     * tag as showChallengeDesc, so a lookup by that tag can find either one.
     */
    public static void showChallengeGift(FragmentManager fm, List<OpenLiveBoxEntity.DataBean> entitys) {
        try {
            if (shouldAllowClick()) {
                ChallengeGiftDialog uphighdialog = new ChallengeGiftDialog();
                Bundle mBundle = new Bundle();
                mBundle.putParcelableArrayList("box_gift", (ArrayList<? extends
                        Parcelable>) entitys);
                uphighdialog.setArguments(mBundle);
                uphighdialog.show(fm, "anchor_challenge_desc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as showCenterTip with a fixed title added under KEY_TITLE; the negative label is again
     * defaulted, so the negative button is always requested.
     */
    public static void showWarmTip(FragmentManager fragmentManager, String content, String positiveText, String
            negativeText, CenterTipsDialog.OnTipsClickListener l) {
        if (TextUtils.isEmpty(negativeText)) {
            negativeText = "取消";
        }
        final boolean needNegative = !TextUtils.isEmpty(negativeText);
        Bundle bundle = new Bundle();
        bundle.putString(CenterTipsDialog.KEY_TITLE, "温馨提示");
        bundle.putString(CenterTipsDialog.KEY_CONTENT, content);
        bundle.putBoolean(CenterTipsDialog.KEY_SHOW_NEGATIVE, needNegative);
        bundle.putString(CenterTipsDialog.KEY_POSITIVE_TEXT, positiveText);
        bundle.putString(CenterTipsDialog.KEY_NEGATIVE_TEXT, negativeText);
        CenterTipsDialog dialog = new CenterTipsDialog();
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "center_tips");
        if (l != null) {
            dialog.setListener(l);
        }
    }


    /**
     * The positive button dismisses the dialog and enters the room described by info through
     * LiveRoomLauncher, with false as the last argument; the negative button only dismisses. The
     * context has to be able to host a dialog window, which on Android normally means an Activity;
     * failures while building or showing are printed.
     */
    public static void showGoLiveDialog(final Context context, String content, final LiveListInfo info) {
        try {
            new ConfirmDialog3(context, R.style.CustomDialog, content, new ConfirmDialog3.DialogButtonListener() {
                @Override
                public void onClick(Dialog dlg, boolean positive) {
                    if (positive) {
                        dlg.dismiss();
                        LiveRoomLauncher.enterLiveRoom(context, info, false);
                    } else {
                        dlg.dismiss();
                    }
                }
            }).setNegativeText("取消").setPositiveText("去直播间").setNegativeColor("#9a9a9a")
                    .setPositiveColor("#ffce21").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the system-parameter JSON cached under the SYS_PARAM_URL key, parses it with
     * SysParamBean.paseSysPamData, and returns config.show_live_protocol. A null parse result or a
     * null config gives an empty string; the field itself is returned exactly as parsed.
     */
    public static String getLiveProtocol() {
        String data = new AppPreferences(Constants.PREFS_NAME).getStringWithDefault(ApiHosts.SettingApi
                .SYS_PARAM_URL, "");
        SysParamBean paramBean = SysParamBean.paseSysPamData(data);
        if (paramBean == null) {
            return "";
        }
        SysParamBean.ConfigBean config = paramBean.config;
        if (config == null) {
            return "";
        }
        return config.show_live_protocol;

    }


    /**
     * Null beans are ignored. The gift image is loaded as a bitmap through the application
     * context. When it is ready, an ImageItem is posted on the default EventBus carrying the class
     * name of the activity on top at that moment, the count as text, the bitmap, and 2 for a lucky
     * gift or 1 otherwise. If the load fails nothing is posted, since the target only overrides
     * success.
     */
    public static void postGiftEvent(final ChatEntity.GiftdataBean bean, final boolean hasluck) {
        if (bean != null) {
            try {
                Glide.with(MiChatApplication.getInstance()).load(bean.getGifturl())
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        String name = AppUtil.getTopActivityClassName(MiChatApplication.getInstance());
                        ToggleHolder.ImageItem item;
                        if (hasluck) {
                            item = new ToggleHolder.ImageItem(name, bean.getCount() + "", bitmap, 2);
                        } else {
                            item = new ToggleHolder.ImageItem(name, bean.getCount() + "", bitmap, 1);
                        }
                        EventBus.getDefault().post(item);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Not passed through shouldAllowClick; the checkpoint value is handed over as a string.
     */
    public static void showChallengeSuccess(FragmentManager fm, String value) {
        try {
            ChallengeSuccessDialog uphighdialog = new ChallengeSuccessDialog();
            Bundle mBundle = new Bundle();
            mBundle.putString("checkpoints", value);
            uphighdialog.setArguments(mBundle);
            uphighdialog.show(fm, "challenge_success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both ints are turned into floats before dividing, so precision is float's; the quotient is
     * then rounded half-up to two decimals. Examples: 1 and 8 give 0.125, which becomes 0.13, and
     * 1 and 3 give 0.33. A divisor of 0 yields Infinity or NaN, which the BigDecimal constructor
     * rejects with NumberFormatException, whereas divide returns 0 for that case.
     */
    public static double divideToScale(int firstNum, int secNum) {
        float firFloat = Float.valueOf(firstNum);
        float secFLoat = Float.valueOf(secNum);
        BigDecimal b = new BigDecimal(firFloat / secFLoat);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

    }


    /**
     * Each ASCII digit gets its own one-character span in the given color, so "Top 12" colours
     * indexes 4 and 5 separately and other characters keep their style. The color string is parsed
     * once per digit, so an unparsable color throws IllegalArgumentException only when the text
     * contains a digit.
     */
    public static SpannableStringBuilder colorizeDigits(String fullText, String color) {
        SpannableStringBuilder style = new SpannableStringBuilder(fullText);
        for (int i = 0; i < fullText.length(); i++) {
            char ch = fullText.charAt(i);
            if (ch >= '0' && ch <= '9') {//如果是数字
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor(color));
                style.setSpan(blueSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }


    /**
     * True from setStateFlagOn until resetStateFlag clears it.
     */
    public static boolean isStateFlagSet() {
        return stateFlag != 0;
    }

    public static void resetStateFlag() {
        stateFlag = 0;
    }


    /**
     * The cache counts as valid only when its JSON is non-empty and was stored less than
     * liveRoomRefreshTime ms ago. Keys other than the two time keys never have JSON here, so they
     * always read as invalid.
     */
    public static boolean isQueryCacheValid(String key) {
        AppPreferences prefs = new AppPreferences(Constants.PREFS_NAME);
        long lastCacheTime = prefs.getLong(key);
        String activityJson = "";
        if (ACTIVITY_TIME_KEY.equals(key)) {
            activityJson = prefs.getString(LIVE_ACTIVITY_JSON_KEY);
        } else if (GIFT_TIME_KEY.equals(key)) {
            activityJson = prefs.getString(LIVE_GIFT_JSON_KEY);
        }
        // Example with a refresh period of 60000 ms: data stored at time T counts as valid up to
        // T+59999 and as stale from T+60000 on.
        return !(TextUtils.isEmpty(activityJson) || System.currentTimeMillis() - lastCacheTime >= MiChatApplication
                .liveRoomRefreshTime);
    }

    /**
     * Stamps key with the current time for any key, but stores value only for the two known time
     * keys, each under its matching JSON key. An unknown key gets a timestamp and no data, which
     * isQueryCacheValid then reads as invalid.
     */
    public static void cacheQueryValue(String key, String value) {
        AppPreferences prefs = new AppPreferences(Constants.PREFS_NAME);
        prefs.putLong(key, System.currentTimeMillis());
        if (ACTIVITY_TIME_KEY.equals(key)) {
            prefs.putString(LIVE_ACTIVITY_JSON_KEY, value);
        } else if (GIFT_TIME_KEY.equals(key)) {
            prefs.putString(LIVE_GIFT_JSON_KEY, value);
        }
    }

    /**
     * Returns the raw preference for key, so callers pass LIVE_ACTIVITY_JSON_KEY or
     * LIVE_GIFT_JSON_KEY, not the time keys, to get the JSON stored by cacheQueryValue.
     */
    public static String readCache(String key) {
        AppPreferences prefs = new AppPreferences(Constants.PREFS_NAME);
        return prefs.getString(key);
    }

    /**
     * Does nothing for an empty or null product id; otherwise it opens BuyMountsActivity with the
     * id and key as string extras.
     */
    public static void openBuyMounts(Context context, String id, String key) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(context, BuyMountsActivity.class);
            Bundle b = new Bundle();
            b.putString("productid", id);
            b.putString("key", key);
            intent.putExtras(b);
            context.startActivity(intent);
        }
    }

    /**
     * Not passed through shouldAllowClick; the image, count and name strings go into the
     * arguments.
     */
    public static void showFansPropBag(FragmentManager fm, String giftimg, String giftcount, String giftname) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("gift_img", giftimg);
            mBundle.putString("gift_count", giftcount);
            mBundle.putString("gift_name", giftname);
            FansPropBagDialog uphighdialog = new FansPropBagDialog();
            uphighdialog.setArguments(mBundle);
            uphighdialog.show(fm, "fans_prop_bag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The sure-listener is attached after show(), and only when it is non-null.
     */
    public static void showGoLucky(FragmentManager fm, String giftCount, String luckType, GoLuckDialog.OnSureListener
            listener) {
        try {
            Bundle mBundle = new Bundle();
            GoLuckDialog uphighdialog = new GoLuckDialog();
            mBundle.putString("count", giftCount);
            mBundle.putString("type", luckType);
            uphighdialog.setArguments(mBundle);
            uphighdialog.show(fm, "go_lucky_bag");
            if (listener != null) {
                uphighdialog.setSureListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes the whole entity as a Parcelable under data.
     */
    public static void showUserUpgrade(FragmentManager fm, UserUpgradeEntity entity) {
        try {
            Bundle mBundle = new Bundle();
            UserUpgradeDialog uphighdialog = new UserUpgradeDialog();
            mBundle.putParcelable("data", entity);
            uphighdialog.setArguments(mBundle);
            uphighdialog.show(fm, "user_upgrade");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the dialog so the caller can keep a handle to it, or null when building or showing
     * threw. The entity list must be an ArrayList for the cast to succeed.
     */
    public static OnLiveBoxDialog showOnlineBox(FragmentManager fm, String id, List<OnlineBoxContentEntity>
            entitys, int boxTime) {
        try {
            Bundle mBundle = new Bundle();
            OnLiveBoxDialog uphighdialog = new OnLiveBoxDialog();
            mBundle.putString("chest_id", id);
            mBundle.putInt("box_time", boxTime);
            mBundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) entitys);
            uphighdialog.setArguments(mBundle);
            uphighdialog.show(fm, "online_box");
            return uphighdialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends an empty arguments Bundle and sets the selection listener before show().
     */
    public static void showChooseStickers(FragmentManager fm, LiveStickersDialog.OnStickerSelectedListener l) {
        try {
            Bundle mBundle = new Bundle();
            LiveStickersDialog uphighdialog = new LiveStickersDialog();
            uphighdialog.setArguments(mBundle);
            uphighdialog.setListener(l);
            uphighdialog.show(fm, "choose_stickers");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the tag choose_stickers, the same one showChooseStickers uses, and passes position as
     * an int argument.
     */
    public static void showStickersGravity(FragmentManager fm, int position, StickersGravityDialog.OnGravitySelectedListener
            l) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putInt("position", position);
            StickersGravityDialog uphighdialog = new StickersGravityDialog();
            uphighdialog.setArguments(mBundle);
            uphighdialog.setGravityListener(l);
            uphighdialog.show(fm, "choose_stickers");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setStateFlagOn() {
        stateFlag = 1;
    }


    /**
     * Gated by shouldAllowClick; pageIndex travels as an int argument beside the anchor and room
     * ids.
     */
    public static void showPkRankList(FragmentManager fm, String anchorId, String roomId, int pageIndex) {
        try {
            if (shouldAllowClick()) {
                FragmentforPkRankList uphighdialog = new FragmentforPkRankList();
                Bundle mBundle = new Bundle();
                mBundle.putString("anchor_id", anchorId);
                mBundle.putString("room_id", roomId);
                mBundle.putInt("pageIndex", pageIndex);
                uphighdialog.setArguments(mBundle);
                uphighdialog.show(fm, "PkRankList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showCenterTip and showWarmTip, the negative text is not defaulted, so an empty value
     * sends KEY_SHOW_NEGATIVE as false. Exceptions are swallowed without printing.
     */
    public static void showRegretTip(FragmentManager fragmentManager, String content, String positiveText, String
            negativeText, CenterTipsDialog.OnTipsClickListener l) {
        try {
            final boolean needNegative = !TextUtils.isEmpty(negativeText);
            Bundle bundle = new Bundle();
            bundle.putString(CenterTipsDialog.KEY_TITLE, "很遗憾");
            bundle.putString(CenterTipsDialog.KEY_CONTENT, content);
            bundle.putBoolean(CenterTipsDialog.KEY_SHOW_NEGATIVE, needNegative);
            bundle.putString(CenterTipsDialog.KEY_POSITIVE_TEXT, positiveText);
            bundle.putString(CenterTipsDialog.KEY_NEGATIVE_TEXT, negativeText);
            CenterTipsDialog dialog = new CenterTipsDialog();
            dialog.setArguments(bundle);
            dialog.show(fragmentManager, "center_tips");
            if (l != null) {
                dialog.setListener(l);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Gated by shouldAllowClick; isAnchor is passed through as a boolean argument.
     */
    public static void showLiveMenu(FragmentManager fm, boolean isAnchor) {
        try {
            if (shouldAllowClick()) {
                LiveMenuDialog uphighdialog = new LiveMenuDialog();
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isAnchor", isAnchor);
                uphighdialog.setArguments(mBundle);
                uphighdialog.show(fm, "live_menu");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gated by shouldAllowClick; isLink and shouldShow are passed under isShowLinkReq and
     * isShowUnreader.
     */
    public static void showLiveUserMenu(FragmentManager fm, boolean isLink, boolean shouldShow) {
        try {
            if (shouldAllowClick()) {
                LiveUserMenuDialog uphighdialog = new LiveUserMenuDialog();
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isShowLinkReq", isLink);
                mBundle.putBoolean("isShowUnreader", shouldShow);
                uphighdialog.setArguments(mBundle);
                uphighdialog.show(fm, "live_user_menu");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Not passed through shouldAllowClick; shown under the tag luckturntable with the anchor and
     * room ids.
     */
    public static void showLuckTurntableMain(FragmentManager fm, String userid, String roomid) {
        try {
            FragmentforTurntableMain uphighdialog = new FragmentforTurntableMain();
            Bundle mBundle = new Bundle();
            mBundle.putString("anchor_id", userid);
            mBundle.putString("room_id", roomid);
            uphighdialog.setArguments(mBundle);
            uphighdialog.show(fm, "luckturntable");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The price list must be an ArrayList<String> for the cast; it is passed under
     * treasure_chest_mark.
     */
    public static void showChallengeDesc(FragmentManager fm, List<String> priceList) {
        try {
            if (shouldAllowClick()) {
                ChallengeDescDialog uphighdialog = new ChallengeDescDialog();
                Bundle mBundle = new Bundle();
                mBundle.putStringArrayList("treasure_chest_mark", (ArrayList<String>) priceList);
                uphighdialog.setArguments(mBundle);
                uphighdialog.show(fm, "anchor_challenge_desc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gated by shouldAllowClick; the URL reaches the dialog under web_url.
     */
    public static void showAnchorChallenge(FragmentManager fm, String value) {
        try {
            if (shouldAllowClick()) {
                AnchorChallengeDialog uphighdialog = new AnchorChallengeDialog();
                Bundle mBundle = new Bundle();
                mBundle.putString("web_url", value);
                uphighdialog.setArguments(mBundle);
                uphighdialog.show(fm, "anchor_challenge");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The label bean travels as a Serializable, so the Bundle can only be saved if LiveLabelBean
     * is serializable.
     */
    public static void showLiveLabel(FragmentManager fm, String anchorId, String roomId, LiveLabelBean
            liveLabelBean) {
        try {
            if (shouldAllowClick()) {
                LiveLabelDialog uphighdialog = new LiveLabelDialog();
                Bundle mBundle = new Bundle();
                mBundle.putString("anchor_id", anchorId);
                mBundle.putString("room_id", roomId);
                mBundle.putSerializable("label", liveLabelBean);
                uphighdialog.setArguments(mBundle);
                uphighdialog.show(fm, "live_label");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity.
     */
    public static void startRecommendAnchor(Context context, String watchNum, String liverId, String liverNick, String
            liverHead, boolean isAttention, String tip) {
        // The tip goes under errMsg, the one extra that startNoLiveAnchor does not send.
        Intent intent = new Intent(context, RecommendAnchorActivity.class);
        intent.putExtra("anchor_id", liverId);
        intent.putExtra("anchor_name", liverNick);
        intent.putExtra("anchor_head", liverHead);
        intent.putExtra("watch_num", watchNum);
        intent.putExtra("is_attention", isAttention);
        intent.putExtra("errMsg", tip);
        context.startActivity(intent);
    }

    public static void startNoLiveAnchor(Context context, String watchNum, String liverId, String liverNick, String
            liverHead, boolean isAttention) {
        // Sends the same extras as startRecommendAnchor except the errMsg tip.
        Intent intent = new Intent(context, NoLiveAnchorActivity.class);
        intent.putExtra("anchor_id", liverId);
        intent.putExtra("anchor_name", liverNick);
        intent.putExtra("anchor_head", liverHead);
        intent.putExtra("watch_num", watchNum);
        intent.putExtra("is_attention", isAttention);
        context.startActivity(intent);
    }


    public static void openMountsShop(Context context) {
        context.startActivity(new Intent(context, MountsShopActivity.class));
    }

    public static void openMountsShopAt(Context context, int position) {
        // The Bundle is merged into the intent with putExtras, so the receiver reads index as an
        // ordinary int extra.
        Intent intent = new Intent(context, MountsShopActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Debounce shared by every gated opener. The time is stored on each call, accepted or not, so
     * a burst of taps less than 1000 ms apart keeps being rejected. Example from a start of 0:
     * calls at 5000 (passes), 5500 (500 ms, rejected), 6200 (700 ms after the rejected call,
     * rejected), 7300 (passes). The test is strictly greater-than, so a gap of exactly 1000 ms is
     * rejected.
     */
    public static boolean shouldAllowClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = (currentTime - lastClickTime > minClickInterval);
        lastClickTime = currentTime;
        return flag;
    }


    /**
     * With an empty levelText the medal frame is hidden and nothing else changes. Otherwise
     * levelNums, which must hold only decimal digits, is parsed as the level, and each digit adds
     * one star from levelIcons. For "23" it adds level2 then level3 and gives level 23, which maps
     * to medal_21 and bg_medal5. An empty levelNums keeps level 0 and leaves llMedalStars
     * untouched; parse errors are not caught.
     */
    public static void bindLevelBadge(Context context, FrameLayout flMedal, View medalBg, ImageView medalIcon,
                                      LinearLayout llMedalStars, TextView medalTxt, String levelText, String levelNums
    ) {
        if (!TextUtils.isEmpty(levelText)) {
            flMedal.setVisibility(View.VISIBLE);
            int level = 0;
            if (!TextUtils.isEmpty(levelNums)) {
                level = Integer.parseInt(levelNums);
                // Clears earlier stars so that binding the same views again does not add to the
                // previous set.
                llMedalStars.removeAllViews();
                char[] chars = levelNums.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    char aChar = chars[index];
                    // Each character is parsed on its own, so '7' selects levelIcons[7], and a
                    // string of n digits produces n stars.
                    int integer = Integer.parseInt(aChar + "");
                    int starIcon = levelIcons[integer];
                    ImageView imageStar = new ImageView(context);
                    imageStar.setImageResource(starIcon);
                    llMedalStars.addView(imageStar);
                }
            }
            int medalBackground = getMedalBg(level);
            medalBg.setBackgroundResource(medalBackground);
            int medalIconResource = getMedalIcon(level);
            medalIcon.setImageResource(medalIconResource);
            medalTxt.setText(levelText);
        } else {
            flMedal.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing at all when legionlevel is empty. Otherwise the legion level sets the level
     * background and number, and guard type 16 or 17 shows the silver or gold guard icon while any
     * other type hides it. The medal part follows bindLevelBadge but needs both levelText and
     * levelNums, hiding the frame if either is empty. Both legionlevel and levelNums must parse as
     * ints, or NumberFormatException propagates.
     */
    public static void bindGuardBadge(Context context, String legionlevel, String guardtype, LinearLayout llLevel,
                                      TextView tvLevelNum, ImageView iconGuard,
                                      FrameLayout flMedal, View medalBg, ImageView medalIcon,
                                      LinearLayout llMedalStars, TextView medalTxt, String levelText, String levelNums) {
        if (!TextUtils.isEmpty(legionlevel)) {
            int level = Integer.parseInt(legionlevel);
            int levelBackground = getLevelBg(level);
            llLevel.setBackgroundResource(levelBackground);
            tvLevelNum.setText(legionlevel);
            // These are the same two values that isGuardLevel accepts.
            if ("16".equals(guardtype)) {
                iconGuard.setImageResource(R.drawable.icon_guard_silver);
                iconGuard.setVisibility(View.VISIBLE);
            } else if ("17".equals(guardtype)) {
                iconGuard.setImageResource(R.drawable.icon_guard_gold);
                iconGuard.setVisibility(View.VISIBLE);
            } else {
                iconGuard.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(levelText) && !TextUtils.isEmpty(levelNums)) {
                flMedal.setVisibility(View.VISIBLE);
                // level is reused here: from this point on it holds the medal level, not the
                // legion level.
                level = Integer.parseInt(levelNums);
                llMedalStars.removeAllViews();
                char[] chars = levelNums.toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    char aChar = chars[index];
                    int integer = Integer.parseInt(aChar + "");
                    int starIcon = levelIcons[integer];
                    ImageView imageStar = new ImageView(context);
                    imageStar.setImageResource(starIcon);
                    llMedalStars.addView(imageStar);
                }
                int medalBackground = getMedalBg(level);
                medalBg.setBackgroundResource(medalBackground);
                medalIcon.setImageResource(getMedalIcon(level));
                medalTxt.setText(levelText);
            } else {
                flMedal.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Buckets of five above 0: 0 maps to medal_0, 1–5 to medal_1, 6–10 to medal_6, then 11–15,
     * 16–20 and 21–25, and 26 and up to medal_26. Negative values fall into the first < 6 branch
     * and get medal_1.
     */
    public static int getMedalIcon(int level) {
        if (level == 0) {
            return R.drawable.medal_0;
        } else if (level < 6) {
            return R.drawable.medal_1;
        } else if (level >= 6 && level < 11) {
            return R.drawable.medal_6;
        } else if (level >= 11 && level < 16) {
            return R.drawable.medal_11;
        } else if (level >= 16 && level < 21) {
            return R.drawable.medal_16;
        } else if (level >= 21 && level < 26) {
            return R.drawable.medal_21;
        } else {
            return R.drawable.medal_26;
        }
    }


    /**
     * Uses the same boundaries as getMedalIcon, mapped to bg_medal0 through bg_medal6; for
     * example, 12 gives bg_medal3.
     */
    public static int getMedalBg(int level) {
        if (level == 0) {
            return R.drawable.bg_medal0;
        } else if (level < 6) {
            return R.drawable.bg_medal1;
        } else if (level >= 6 && level < 11) {
            return R.drawable.bg_medal2;
        } else if (level >= 11 && level < 16) {
            return R.drawable.bg_medal3;
        } else if (level >= 16 && level < 21) {
            return R.drawable.bg_medal4;
        } else if (level >= 21 && level < 26) {
            return R.drawable.bg_medal5;
        } else {
            return R.drawable.bg_medal6;
        }
    }


    /**
     * Buckets of ten by upper bound: up to 9, negatives included, then 10–19 up to 50–59, and 60
     * or more all use level_bg_60_70. For example, 37 gives level_bg_30_39.
     */
    public static int getLevelBg(int level) {
        if (level <= 9) {
            return R.drawable.level_bg_0_9;
        } else if (level <= 19) {
            return R.drawable.level_bg_10_19;
        } else if (level <= 29) {
            return R.drawable.level_bg_20_29;
        } else if (level <= 39) {
            return R.drawable.level_bg_30_39;
        } else if (level <= 49) {
            return R.drawable.level_bg_40_49;
        } else if (level <= 59) {
            return R.drawable.level_bg_50_59;
        } else {
            return R.drawable.level_bg_60_70;
        }
    }


    /**
     * Same ten-wide buckets as getLevelBg, with 50 and up sharing icon_crown_five; for example, 25
     * gives icon_sun.
     */
    public static int getStarIcon(int level) {
        if (level <= 9) {
            return R.drawable.icon_star;
        } else if (level <= 19) {
            return R.drawable.icon_moon;
        } else if (level <= 29) {
            return R.drawable.icon_sun;
        } else if (level <= 39) {
            return R.drawable.icon_crown_three;
        } else if (level <= 49) {
            return R.drawable.icon_crown_four;
        } else {
            return R.drawable.icon_crown_five;
        }
    }


    public static boolean isGuardLevel(String guardType) {
        // Null-safe because the literal is the receiver of equals.
        return "16".equals(guardType) || "17".equals(guardType);
    }


    /**
     * getIdentifier returns 0 when the platform has no navigation_bar_height dimen, and
     * getDimensionPixelSize(0) then throws Resources.NotFoundException, which is not caught here.
     * The value is the configured dimension, returned whether or not a bar is currently on screen.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        Log.v("dbw", "Navi height:" + height);
        return height;
    }


    /**
     * Animates from fromValue to toValue, in degrees, over 600 ms with deceleration, setting the
     * view's rotation on every frame. Nothing keeps the animator, so a second call while one runs
     * leaves both writing the rotation until each ends.
     */
    public static void rotateView(final View view, float fromValue, float toValue) {
        ValueAnimator login_iv_logoAnimator = ValueAnimator
                .ofFloat(fromValue, toValue);
        login_iv_logoAnimator.setDuration(600);
        login_iv_logoAnimator.setInterpolator(new DecelerateInterpolator());
        login_iv_logoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v1 = (Float) animation.getAnimatedValue();
                view.setRotation(v1);
            }
        });
        login_iv_logoAnimator.start();
    }

    /**
     * Sends a newly created CustomMessage, with no fields set here, to receiverId as a one-to-one
     * conversation. Both callbacks are empty and exceptions are dropped, so the caller learns
     * nothing of the outcome.
     */
    public static void sendC2CCustomMessage(String receiverId) {
        try {
            ChatService chatService = new ChatService(receiverId, TIMConversationType.C2C);
            CustomMessage message = new CustomMessage();
            chatService.sendMessage(message, new HttpCallback2<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage chatMessage) {

                }

                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Matches the fully qualified class name exactly. From Android 8.0 on, getRunningServices
     * returns only the caller's own services, so checks for other apps' services come back false
     * there.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> runningService = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningService.size() <= 0) {
            return false;
        }
        ActivityManager.RunningServiceInfo serviceInfo;
        for (int index = 0; index < runningService.size(); index++) {
            serviceInfo = runningService.get(index);
            String className = serviceInfo.service.getClassName();
            if (className.equals(serviceName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Cuts at the last dot: "a.b.jpg" gives "a.b", ".nomedia" gives an empty string, and "readme"
     * is unchanged; null and empty input are returned as they are. A dot in a directory part also
     * counts, so "dir.v2/file" gives "dir".
     */
    public static String stripExtension(String filename) {
        if (filename == null || filename.length() <= 0) {
            return filename;
        }
        int extenPosi = filename.lastIndexOf('.');
        if ((extenPosi > -1) && (extenPosi < filename.length())) {
            return filename.substring(0, extenPosi);
        }
        return filename;
    }

    /**
     * a / b as a decimal, 0 when b is 0.
     */
    public static double divide(int a, int b) {
        // The cast happens before the division, so 1 and 4 give 0.25 instead of the integer result
        // 0.
        return b == 0 ? 0 : (double) a / b;
    }

    /**
     * The user card of userId, opened from a call screen: the user's page.
     */
    public static void showUserInfoDialog(FragmentManager fm, String userId, String scene) {
        // Only userid is set on the request; the dialog is opened through Navigator2 with scene
        // and the top context from ActivityTaskManager.
        com.mm.michat.home.params.OtherUserInfoReqParam param = new com.mm.michat.home.params.OtherUserInfoReqParam();
        param.userid = userId;
        Navigator2.showUserInfoDialog(scene, ActivityTaskManager.getInstance().getTopContext(), param);
    }
}
