/*
 * Holds the int and string constants that screens compare as keys, scene tags and source names. It
 * also has two helpers: one gives a picker view a common look, and one builds a key from four
 * encoded pieces. Most fields are static but not final, so any code can reassign them. The fields
 * at the end that copy another field keep the value it had when the class was initialized.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;

import cn.qqtheme.framework.widget.WheelView;

import com.mm.michat.app.MiChatApplication;
import com.mm.zhiya.R;

/**
 * Shared keys, tags and messages. Several values repeat across groups (SOURCE_USER_INFO,
 * FROM_USER_INFO, PAGE_USER_INFO and userInfoTypeKey are all "userinfo"), so a value alone cannot
 * tell which group it came from.
 */
public class AppConstants {
    /**
     * TYPE_ONE and TYPE_TWO have string twins, TYPE_ONE_STR and TYPE_TWO_STR. Change the int and
     * string forms together so that int and text comparisons agree.
     */
    public static final int TYPE_ONE = 1;

    /**
     * This is the first of the four pieces joined by getSecretKey. It is stored encoded and
     * decoded through StringCodec only when the key is built.
     */
    public static String SECRET_HEAD = "FTUyMkU1NA==";
    /**
     * This is the last piece of the key. Its place after the two AppKeyConfig pieces comes from
     * the concatenation order in getSecretKey.
     */
    public static String SECRET_TAIL = "NjYwNkJBMDM=";
    public static final int TYPE_TWO  = 2;
    /**
     * Switch states as ints, with 0 for off and 1 for on.
     */
    public static final int STATE_OFF = 0;
    public static final int STATE_ON= 1;
    public static final String TYPE_ONE_STR = "1";
    public static final String TYPE_TWO_STR = "2";
    public static final String SYSTEM_SETTING = "systemsetting";
    public static final String WIFI_DOWNLOAD_SWITCH = "wifi_download_switch";
    public static final String DOWNLOAD_ID = "download_ID";

    public static String ITEM_NONE = "";
    public static String soundKey = "sound";
    public static String videoKey = "video";
    public static String messageTypeKey = "message";

    public static final String TYPE_ALL = "all";
    public static final String TYPE_LIKE = "like";


    /**
     * The FROM_* group continues further down with FROM_MYSELF_INFO to FROM_TRENDS_DETAIL and with
     * FROM_HOME. Every FROM_* value except FROM_HOME equals a SOURCE_* or PAGE_* value.
     */
    public static String FROM_TRENDS_VIDEO_DETAIL = "trendsVideoDetail";
    public static String FROM_LIVE = "live";
    public static String FROM_FOLLOW_LIST = "followlist";
    public static String FROM_FOLLOWER_LIST = "followerlist";
    public static String FROM_USER_INFO = "userinfo";
    public static String FROM_SHORT_VIDEO = "shortvideo";

    /**
     * SOURCE_MICHAT and ORIGIN_MICHAT hold the same value. SOURCE_LIVE, FROM_LIVE, ORIGIN_LIVE,
     * liveKey and liveTypeKey are all "live", so a match against one matches them all.
     */
    public static String SOURCE_MICHAT = "michat";
    public static String SOURCE_MYSELF_INFO = "myselfInfo";
    public static String SOURCE_CALL_VIDEO = "callvideo";
    public static String SOURCE_TRENDS = "trends";
    public static String SOURCE_TRENDS_DETAIL = "trendsDetail";
    public static String SOURCE_TRENDS_VIDEO_DETAIL = "trendsVideoDetail";
    public static String SOURCE_LIVE = "live";
    /**
     * imTagKey, imTagAltKey and imKey all hold "im".
     */
    public static String imTagKey = "im";
    public static String followListTagKey = "followlist";
    public static String followerListTagKey = "followerlist";
    public static String SOURCE_USER_INFO = "userinfo";
    public static String SOURCE_SHORT_VIDEO = "shortvideo";
    public static String ORIGIN_MICHAT = "michat";
    public static String ORIGIN_CONVERSATION = "conversation";
    public static String ORIGIN_LIVE = "live";
    public static String ORIGIN_LIVER = "liver";
    public static String trendsTagAltKey = "trends";
    public static String ORIGIN_TREND_DETAIL = "trenddetail";
    public static String shortVideoTabKey = "shortvideo";
    public static String imTagAltKey = "im";
    public static String payKey = "pay";
    /**
     * The separator is one semicolon, so text joined with it splits back into the same parts only
     * if no part contains ';'.
     */
    public static String separator = ";";

    public static String mainKey = "main";
    public static String PAGE_USER_INFO = "userinfo";
    public static String myUserInfoKey = "myuserinfo";

    public static String PAGE_LIVER = "liver";
    public static String liveKey = "live";
    public static String liveEndKey = "liveend";
    public static String callVideoKey = "callvideo";
    public static String PAGE_TRENDS = "trends";
    public static String PAGE_TRENDS_DETAIL = "trendsDetail";
    public static String PAGE_TRENDS_VIDEO_DETAIL = "trendsVideoDetail";
    public static String PAGE_FOLLOW_LIST = "followlist";
    public static String PAGE_FOLLOWER_LIST = "followerlist";
    public static String PAGE_SHORT_VIDEO = "shortvideo";
    public static String PAGE_CHAT = "chat";
    /**
     * PAGE_MATCH_VIDEO_CALL is "videochat", which is not equal to matchVideoKey's "matchvideo".
     */
    public static String PAGE_MATCH_VIDEO_CALL = "videochat";
    public static String PAGE_SEARCH = "search";
    public static String mountKey = "mount";
    public static String visitListKey = "visitlist";

    /**
     * These are Chinese messages shown to the user. One reports that the camera failed to start.
     * The other says camera permission is needed for video calls and points the user to the system
     * settings.
     */
    public static String cameraStartFailText = "摄像头启动失败";
    public static String cameraPermissionText = "使用视频通话功能需要摄像头权限，请前往系统设置页面进行设置";

    /**
     * The same pair of messages for the microphone, used for recording.
     */
    public static String micStartFailText = "麦克风获取失败";
    public static String micPermissionText = "使用录音功能需要麦克风权限，请前往系统设置页面进行设置";

    public static String wishListKey = "wish_list";
    public static String supremeKnapsackKey = "supreme_knapsack";

    public static String liveModeKey = "liveMode";
    public static String simulaterKey = "simulater";
    public static String userInfoTypeKey = "userinfo";
    public static String messageKey = "message";
    public static String fastKey = "fast";
    public static String misscallKey = "misscall";

    /**
     * The value "shorvideo" does not equal the "shortvideo" held by shortVideoTypeKey,
     * shortVideoTabKey and the SOURCE, FROM and PAGE short-video fields.
     */
    public static String shortVideoKey = "shorvideo";
    public static String matchVideoKey = "matchvideo";
    public static String TAG_SHORTLINK = "shortlink";
    public static String messageKnapsackKey = "message_knapsack";
    public static String storeKey = "store";
    public static String ITEM_LINK = "link";
    public static String ITEM_TREND = "trend";
    public static String liveTypeKey = "live";
    public static String ITEM_LIVE_KNAPSACK = "live_knapsack";
    public static String livePlaybackKey = "live_playback";
    public static String ITEM_MEDALS = "medals";
    public static String shortVideoTypeKey = "shortvideo";
    public static String ITEM_GIFTWALL = "giftwall";
    public static String newMessageKey = "message_new";
    public static String callKey = "call";
    public static String guardKey = "guard";
    public static String storeTypeKey = "store";
    public static String newLiveKey = "live_new";

    public static String topSceneKey = "topscene";
    public static String imKey = "im";
    public static String conversationTagKey = "conversation";
    public static String SCENE_VIDEO_TREND_LIST = "videotrendlist";
    public static String trendDetailTagKey = "trenddetail";
    /**
     * SCENE_USER_INFO also equals "userinfo", in addition to the four fields the class comment
     * lists.
     */
    public static String SCENE_USER_INFO = "userinfo";
    public static String blindKey = "blind";
    public static String kickOffKey = "kickof";
    public static String tipViewKey = "tipview";
    public static String FROM_MYSELF_INFO = "myselfInfo";
    public static String FROM_CALL_VIDEO = "callvideo";
    public static String FROM_TRENDS = "trends";
    public static String FROM_TRENDS_DETAIL = "trendsDetail";

    /**
     * 公共的样式
     */
    public static BasePickerView styleWheelView(BasePickerView pickerView) {
        // This uses the application-wide context, so it works without an Activity. Every color
        // comes from the app's resources.
        Context context = MiChatApplication.getInstance();
        WheelView.DividerConfig wheelViewStyle = new WheelView.DividerConfig();
        wheelViewStyle.setRatio(1f);
        wheelViewStyle.setColor(context.getResources().getColor(R.color.primaryDividerColor));
        pickerView.setDividerConfig(wheelViewStyle);
        pickerView.setDividerColor(context.getResources().getColor(R.color.primaryDividerColor));
        pickerView.setTextColor(context.getResources().getColor(R.color.TextColorPrimary));
        pickerView.setCancelTextColor(context.getResources().getColor(R.color.agreementcolor));
        pickerView.setSubmitTextColor(context.getResources().getColor(R.color.agreementcolor));
        pickerView.setTopLineColor(context.getResources().getColor(R.color.divider_color));

        pickerView.setGravity(Gravity.CENTER);
        // The corner radius and the 300 by 225 size are given in dp and converted to pixels, so
        // they scale with screen density.
        pickerView.setCornerRadius(ScreenUtil.dpToPx(context, 8));
        pickerView.setSize(ScreenUtil.dpToPx(context, 300), ScreenUtil.dpToPx(context, 225));
        // Cyclic wheels wrap from the last item back to the first.
        pickerView.setCyclic(true);
        // It returns the same instance it was given, so callers can chain calls or assign the
        // result.
        return pickerView;
    }

    public static String getSecretKey(){
        // Each call decodes all four pieces again and joins them in a fixed order: head, the two
        // AppKeyConfig bodies, then tail. Reordering them changes the key.
        return StringCodec.decode(SECRET_HEAD)+ StringCodec.decode(AppKeyConfig.SECRET_BODY_FIRST)+ StringCodec.decode(AppKeyConfig.SECRET_BODY_SECOND)+ StringCodec.decode(SECRET_TAIL);
    }

    // Scenes of the home screens
    public static String FROM_HOME = "home";
    /**
     * HOME_PAGE is "homepage", which is not equal to FROM_HOME's "home".
     */
    public static String HOME_PAGE = "homepage";
    public static String userInfoKindKey = "userinfokind";
    public static String giftWallKey = "giftwall";
    public static String searchKey = "search";

    /**
     * Scene of a live room share made by its anchor (a viewer's share uses SOURCE_LIVE).
     */
    public static String SHARE_SOURCE_CONNECTED = "liveanchor";

    // Other names the screens read for the gift and call scenes above
    public static String GIFT_SCENE = newMessageKey;
    /**
     * These copies are taken during class initialization, in textual order. Reassigning
     * newMessageKey, messageTypeKey, callKey or messageKnapsackKey later does not update them.
     * GIFT_SCENE and GIFT_SCENE_DEFAULT hold the same value.
     */
    public static String GIFT_SCENE_DEFAULT = newMessageKey;
    public static String GIFT_SOURCE_CHAT = messageTypeKey;
    public static String GIFT_LIST_TYPE = callKey;
    public static String propGiftModel = messageKnapsackKey;
    public static String PRIZE_TYPE_PROP = messageKnapsackKey;
    /**
     * All three call-scene fields hold matchVideoKey's value, so comparing the values alone cannot
     * tell these scenes apart.
     */
    public static String CALL_SCENE_MATCH = matchVideoKey;
    public static String CALL_SCENE_FLOAT = matchVideoKey;
    public static String callSceneDefault = matchVideoKey;
}
