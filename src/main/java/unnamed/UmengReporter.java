/*
 * Builds key/value payloads of user, time, network and device details and submits each one as a
 * named analytics event through MobclickAgent.onEvent, with the application instance as the
 * Context. Event IDs are kept in public static String fields. Each report method picks one of
 * them, or takes one from the caller as reportEvent, reportContent and reportEventFailure do,
 * fills a fresh HashMap and sends it. Callers reach the methods through the shared object from
 * getInstance, and the class keeps no other per-object state. Most methods wrap their work in
 * try/catch so failures are printed or dropped, but several build and send with no guard, so their
 * exceptions reach the caller.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.NetworkUtil;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no instance fields, so every object behaves the same. The event IDs are static and not
 * final, so any code can reassign one, and every later report then sends under the new value.
 */
public class UmengReporter {

    /**
     * Public and assignable, so code elsewhere can read or replace it directly. getInstance only
     * creates a new object while this is null.
     */
    public static UmengReporter instance;

    // 腾讯授权打点
    public static String tencentAuth = "tencent_auth";

    // 一键登录
    public static String oneKeyLoginOpenAuth = "onekeylogin_openauth";
    public static String oneKeyLoginStatus = "onekeylogin_loginstatus";
    public static String oneKeyLoginVerifyPhoneSuccess = "onekeylogin_verifyphone_success";
    public static String oneKeyLoginVerifyPhoneFailed = "onekeylogin_verifyphone_failed";
    public static String oneKeyLoginQqAndWxSuccess = "onekeylogin_qqandwx_success";
    public static String oneKeyLoginCatch = "onekeylogin_catch";

    // 验证码登录
    public static String verifyCodeOpen = "verifycode_open";
    public static String verifyCodeGetAuthCode = "verifycode_getauthcode";
    public static String verifyCodeSubmitCode = "verifycode_submitcode";
    public static String verifyCodeVerifySuccess = "verifycode_verifysuccess";
    public static String verifyCodeVerifyFailed = "verifycode_verifyfailed";

    //手机号注册失败
    public static String umengMobRegisterFailed = "umeng_mobregisterfailed";

    // 通话结束的错误码
    public static String callBusy = "umeng_call_busy";

    //FaceUnity崩溃
    public static String faceUnityCrash = "FACEUNITY_CRASH";

    //IM IlivePushSDK 获取推送token
    public static String umengGetPushToken = "umeng_get_push_token";

    /**
     * Event ID used by reportLiveMenu, which also sends the device brand and raw epoch seconds.
     */
    public static String liveMenu = "LIVE_MENU";
    //ILive登录失败
    public static String umengIliveLoginFailed = "umeng_ilive_login_failed";
    //公会监护打点
    public static String clickGuard = "click_guard";

    //new 发送消息
    public static String umengNewRandSendMessage = "umeng_new_randsendmessage";

    //语音通话录音失败，发送服务器失败的打点
    public static String umengRecordPcmFailed = "umeng_record_pcm_failed";

    /**
     * Event ID used by reportUnreadClick, whose only property packs the user ID and the current
     * time into one string.
     */
    public static String unreadClick = "unreadClick";

    //下载语音文件失败的打点
    public static String umengVoiceFileDownloadFailed = "umeng_voicefile_download_failed";

    //有缘点击打点
    public static String recommyClick = "recommyClick";

    //adapter 为空直接退出的打点
    public static String umengMichatAdapterIsNull="umeng_michat_adapter_isnull";

    //关注点击打点
    public static String recomFollowClick = "recomfollowClick";

    //网络访问错误打点
    public static String umengHttpError="umeng_httperror";

    /**
     * Event ID for reportHttpRequestError. It is kept apart from umengHttpError, which
     * reportHttpError uses with a smaller payload.
     */
    public static String umengHttpErrorRequest="umeng_httperror_request";


    //推荐打点  umeng_sendrecommend  umeng_canclerecommend umeng_recommendfailed
    public static String umengSendRecommend = "umeng_sendrecommend";

    public static String umengCancelRecommend = "umeng_canclerecommend";

    public static String umengRecommendFailed = "umeng_recommendfailed";

    //real  take two
    public static String liveTakeTwoVideoAccept="live_take_two_video_accept";
    public static String liveTakeTwoMainTab = "live_take_two_main_tab";
    public static String liveTakeTwoStartClick = "live_take_two_start_click";

    public static String umengSendCallFailed="umeng_sendcall_failed";

    public static String umengSendMessageFailed = "umeng_sendmessage_failed";

    public static String umengLiveVideoFailed = "umeng_livevideo_failed";

    //观众端是否支持连麦
    public static String showChatVideoNum = "show_chat_video_num";

    //通话结束打点
    public static String umengEndCallResult = "umeng_endcall_result";

    /**
     * Event ID for reportEntryLiveCover, which sends only the common user, time, network and
     * device fields.
     */
    public static String entryLiveCoverUserId = "entry_live_cover_userid";

    /**
     * Event ID for reportEntryLiveEvent, which adds an error code and a 1/0 host flag.
     */
    public static String liveEntryEvent = "live_entry_event";

    public static String umengAvRootViewOrientationRegisterFailed = "umeng_AvrootViewOrientationListener_registerfailed";

    //trtc通话信息
    public static String umengTrtcCallInfo = "umeng_trtccallinfo";

    //违规计数
    public static String nsfwCount = "NSFW_COUNT";

    //违规异常
    public static String nsfwExceptionInfo = "NSFW_EXCEPTION_INFO";

    //模拟器攻击
    public static String simulatorCallCount = "simulater_call_count";
    //主Tab页面下
    public static String mainTabSubPageSwitchCount = "main_tab_sub_page_switch_count";
    //"我"Tab页面下
    public static String mineTabPage = "mine_tab_page";
    //查看他人信息
    public static String otherPersonInfo = "other_person_info";
    //消息Tab页面下
    public static String mainMessageTabSwitchCount = "main_message_tab_switch_count";
    //消息Tab页面下的聊天和朋友子页面
    public static String mainMessageTabChatFriendSubSwitchCount = "main_message_tab_chat_friend_sub_switch_count";
    //直播间赠送礼物
    public static String giftMenu = "gift_menu";
    //进入聊天页面次数
    public static String entryChatPageCount = "entry_chat_page_count";
    //动态Tab页面下
    public static String mainTrendsTabSwitch = "main_trends_tab_switch";
    //摄像头信息上报
    public static String cameraInfo = "camera_info";
    //发送真心话
    public static String truthMessageSend = "truth_message_send";
    //回复真心话
    public static String truthMessageReply = "truth_message_reply";
    //主播进入直播间
    public static String anchorEntryLiveRoom = "anchor_entry_live_room";
    //观众进入直播间
    public static String audienceEntryLiveRoom = "audience_entry_live_room";

    /**
     * Creates the object on the first call while instance is null, and returns that same object on
     * later calls.
     */
    public static UmengReporter getInstance(){
        if (null== instance){
            instance = new UmengReporter();
        }
        return instance;
    }


    /**
     * 上报网络请求错误
     * @param errorUrl
     * @param errorMessage
     * @param errorCode
     */
    public void reportHttpRequestError(String errorUrl,String errorMessage,String errorCode){
        // The try covers both building the map and sending it, so an exception from UserSession,
        // NetworkUtil, DeviceUtils or the analytics call is printed and no event is sent.
        try {
            Map<String, String> mData = new HashMap<>();
            mData.put("userid", UserSession.getUserid());
            // Passes epoch seconds, and the integer division drops the milliseconds, so 5999 ms
            // becomes 5 before TimeFormatter formats it.
            mData.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
            mData.put("netType", "" + NetworkUtil.getNetworkType());
            mData.put("phoneType", DeviceUtils.getPhoneType());
            mData.put("errorurl",errorUrl);
            // Repeats the message, code, URL and user ID in one value as well as in the separate
            // properties. The key strings here and on the other puts are the property names the
            // event carries, so editing one renames that property.
            mData.put("erroeMessage","错误内容="+errorMessage+"--错误码"+errorCode+"---错误url"+errorUrl+"-错误的userid="+UserSession.getUserid());
            // Build.VERSION.SDK gives the platform API level as a string, which fits the
            // String-valued map without conversion.
            mData.put("android OS", android.os.Build.VERSION.SDK);
            mData.put("erroecode",errorCode);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengHttpErrorRequest, mData);

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * 上报直播视频错误
     * @param errCode
     * @param errMessage
     */
    public void reportLiveVideoFailure(String errCode,String errMessage,String module){
        // Sends the caller's code, message and module as given, alongside the common device and
        // network fields, under umengLiveVideoFailed.
        try {
            Map<String, String> mData = new HashMap<>();
            mData.put("userid", UserSession.getUserid());
            mData.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
            mData.put("netType", "" + NetworkUtil.getNetworkType());
            mData.put("phoneType", DeviceUtils.getPhoneType());
            mData.put("errcode",errCode);
            mData.put("errmessage",errMessage);
            mData.put("android OS", android.os.Build.VERSION.SDK);
            mData.put("module",module);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengLiveVideoFailed, mData);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 上报错误
     * @param errorMessage
     */
    public void reportHttpError(String errorMessage){
        // Sends the common fields plus the caller's message under umengHttpError. Unlike
        // reportHttpRequestError, it adds no URL or code.
        try {
            Map<String, String> mData = new HashMap<>();
            mData.put("userid", UserSession.getUserid());
            mData.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
            mData.put("netType", "" + NetworkUtil.getNetworkType());
            mData.put("phoneType", DeviceUtils.getPhoneType());
            mData.put("android OS", android.os.Build.VERSION.SDK);
            mData.put("errormessage",errorMessage);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengHttpError, mData);

        }catch (Exception e){

            e.printStackTrace();

        }
    }

    /**
     * Builds the same payload as reportHttpError, but sends it under umengMichatAdapterIsNull, so
     * the two show up as separate events.
     */
    public void reportAdapterNull(String errorMessage){
        try {
            Map<String, String> mData = new HashMap<>();
            mData.put("userid", UserSession.getUserid());
            mData.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
            mData.put("netType", "" + NetworkUtil.getNetworkType());
            mData.put("phoneType", DeviceUtils.getPhoneType());
            mData.put("android OS", android.os.Build.VERSION.SDK);
            mData.put("errormessage",errorMessage);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengMichatAdapterIsNull, mData);

        }catch (Exception e){

            e.printStackTrace();

        }
    }

    public void reportMineTabPage(String subPageType){
        // When StringUtils2.isEmpty reports the type as empty, the method returns before any map
        // is built, so nothing is sent.
        if (StringUtils2.isEmpty(subPageType)){
            return;
        }
        try {
            Map<String , String> map = new HashMap<>();
            map.put("sub_page_type", subPageType);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), mineTabPage, map);
        } catch (Exception e){
            // The exception is swallowed without being logged, so a failed send leaves no trace.
            e.toString();
        }
    }


    /**
     * 上报上播
     */
    public void reportEntryLiveCover(){
        try {
            Map<String, String> mData = new HashMap<>();
            mData.put("userid", UserSession.getUserid());
            mData.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
            mData.put("netType", "" + NetworkUtil.getNetworkType());
            mData.put("phoneType", DeviceUtils.getPhoneType());
            mData.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), entryLiveCoverUserId, mData);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * There is no try here, so an exception from any helper or from the send propagates to the
     * caller. This method adds sex but leaves out phoneType.
     */
    public void reportTakeTwoMainTab(){
        Map<String, String> mData = new HashMap<>();
        mData.put("userid",UserSession.getUserid());
        mData.put("sex", UserSession.getSex());
        mData.put("android OS", android.os.Build.VERSION.SDK);
        mData.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
        mData.put("netType", "" + NetworkUtil.getNetworkType());
        MobclickAgent.onEvent(MiChatApplication.getInstance(), liveTakeTwoMainTab, mData);
    }


    /**
     * Uses the same common payload plus the error message, sent under umengRecordPcmFailed.
     */
    public void reportRecordPcmFailed(String errorMessage){
        try {
            Map<String, String> mData = new HashMap<>();
            mData.put("userid", UserSession.getUserid());
            mData.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
            mData.put("netType", "" + NetworkUtil.getNetworkType());
            mData.put("phoneType", DeviceUtils.getPhoneType());
            mData.put("android OS", android.os.Build.VERSION.SDK);
            mData.put("errormessage",errorMessage);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengRecordPcmFailed, mData);
        }catch (Exception e){

            e.printStackTrace();
        }
    }


    public void reportEvent(String eventId){
        try{
            // Sends the caller's event ID with no properties at all. Any exception, including one
            // caused by a null or unknown ID, is printed.
            MobclickAgent.onEvent(MiChatApplication.getInstance(),eventId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void reportTrendsTabSwitch(String subPageType){
        // The same empty-type guard as reportMineTabPage, but the event is mainTrendsTabSwitch.
        if (StringUtils2.isEmpty(subPageType)){
            return;
        }
        try {
            Map<String , String> map = new HashMap<>();
            map.put("sub_page_type", subPageType);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), mainTrendsTabSwitch, map);
        } catch (Exception e){
            e.toString();
        }
    }



    /**
     * The map is always built first, but the event goes out only when times is non-empty.
     * TextUtils.isEmpty is true for both null and "", and either case quietly discards the map.
     * Nothing here is guarded by a try.
     */
    public void reportTruthMessageReply(String times){
        Map<String,String> map = new HashMap<>();
        map.put("userid",UserSession.getUserid());
        map.put("netType", "" + NetworkUtil.getNetworkType());
        if (!TextUtils.isEmpty(times)) {
            // The reply event stores the count under "recetimes", while reportTruthMessageSend
            // uses "times".
            map.put("recetimes", times);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), truthMessageReply, map);
        }
    }



    // 发送真心话

    public void reportTruthMessageSend(String times){
        Map<String,String> map = new HashMap<>();
        map.put("userid",UserSession.getUserid());
        map.put("netType", "" + NetworkUtil.getNetworkType());
        // The same rule as reportTruthMessageReply applies: a null or empty times sends nothing,
        // and helper exceptions are not caught.
        if (!TextUtils.isEmpty(times)) {
            map.put("times", times);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), truthMessageSend, map);
        }
    }


    /**
     * Uses the common payload plus the message, sent under umengVoiceFileDownloadFailed.
     */
    public void reportVoiceFileDownloadFailure(String errorMessage){
        try {
            Map<String, String> mData = new HashMap<>();
            mData.put("userid", UserSession.getUserid());
            mData.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
            mData.put("netType", "" + NetworkUtil.getNetworkType());
            mData.put("phoneType", DeviceUtils.getPhoneType());
            mData.put("android OS", android.os.Build.VERSION.SDK);
            mData.put("errormessage",errorMessage);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengVoiceFileDownloadFailed, mData);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 腾讯授权打点
     */
    public void reportOneKeyLoginOpenAuth(){
        // Sends only the user ID and network type, and it does so under the tencentAuth event ID.
        try {
            Map<String,String> map = new HashMap<>();
            map.put("userid",UserSession.getUserid());
            map.put("netType", "" + NetworkUtil.getNetworkType());
            MobclickAgent.onEvent(MiChatApplication.getInstance(), tencentAuth, map);
        }catch (Exception e){

            e.printStackTrace();
        }
    }

    /**
     * 上报通话的错误码
     * @param endResult
     * @param endInfo
     * @param callType
     */
    public void reportCallEnd(int endResult,String endInfo,int callType){
        // The map is filled for every call, but whether it is sent depends on endResult, checked
        // below.
        try {
            Map<String,String> map = new HashMap<>();
            map.put("userid",UserSession.getUserid());
            map.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis()/1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtils.getPhoneType());
            map.put("android OS", android.os.Build.VERSION.SDK);
            // Both ints become strings through concatenation. For example, callType 2 becomes "2".
            map.put("callType",callType+"");
            //结束原因
            map.put("endInfo",endInfo);
            //结束码
            map.put("endResult",endResult+"");
            // Only these three end codes produce an event, sent under callBusy. For example,
            // endResult 101 sends the map, while endResult 200 drops it and sends nothing.
            if (endResult==8008||endResult==101||endResult==5){
                MobclickAgent.onEvent(MiChatApplication.getInstance(), callBusy, map);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 上报未读点击
     */
    public void reportUnreadClick(){

        try {
            Map<String,String> map = new HashMap<>();
            // Packs the user ID and TimeFormatter.formatNow() into the single "userid" value, so
            // this event carries no separate time or device properties.
            map.put("userid","ID:"+UserSession.getUserid()+",时间:"+ TimeFormatter.formatNow());
            MobclickAgent.onEvent(MiChatApplication.getInstance(), unreadClick, map);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void reportOtherPersonInfo(String subPageType){
        // Returns without sending when the type is empty. Otherwise it sends one property under
        // otherPersonInfo.
        if (StringUtils2.isEmpty(subPageType)){
            return;
        }
        try {
            Map<String , String> map = new HashMap<>();
            map.put("sub_page_type", subPageType);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), otherPersonInfo, map);
        } catch (Exception e){
            e.toString();
        }
    }


    /**
     * Unlike the formatted timestamp used elsewhere, "time" here holds raw epoch seconds as text.
     * The payload also adds Build.BRAND.
     */
    public void reportNsfwException(String info){
        try{
            Map<String,String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("info",info);
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("time", "" + System.currentTimeMillis()/1000);
            map.put("brand", android.os.Build.BRAND);
            map.put("phoneType", DeviceUtils.getPhoneType());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), nsfwExceptionInfo, map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reportTrendsTabSwitchItem(List<SysParamBean.MenuBean.SumMenu> menu, int currentIndex){
        // The size check sits outside the try, so a null list throws to the caller. An empty list
        // returns without sending anything.
        if (menu.size() == 0){
            return;
        }
        try {
            Map<String , String> map = new HashMap<>();
            // An out-of-range currentIndex throws inside the try and is swallowed, so nothing is
            // sent. For example, with 3 items, index 3 sends nothing, and index 1 sends item 1's
            // type.
            map.put("sub_page_type", menu.get(currentIndex).type);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), mainTrendsTabSwitch, map);
        } catch (Exception e){
            e.toString();
        }
    }

    /**
     * Sends under whatever event ID the caller passes. There is no try, so helper or send failures
     * reach the caller.
     */
    public void reportContent(String content,String errorMessage ,String reportEvent){
        Map<String ,String > map = new HashMap<>();
        map.put("userid", UserSession.getUserid());
        map.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
        map.put("netType", "" + NetworkUtil.getNetworkType());
        map.put("phoneType", DeviceUtils.getPhoneType());
        map.put("android OS", android.os.Build.VERSION.SDK);
        // Prefixes the caller's content with the current user ID. For example, an ID of 42 and
        // content "x" give "userid=42 x".
        map.put("content","userid="+UserSession.getUserid()+ " " +content);
        // errormessage is added, with an "error=" prefix, only when non-empty. With an empty
        // error, only the common fields and content are sent.
        if (!StringUtils2.isEmpty(errorMessage)){
            map.put("errormessage","error="+errorMessage);
        }
        MobclickAgent.onEvent(MiChatApplication.getInstance(), reportEvent, map);
    }

    /**
     * Sends only the common fields under simulatorCallCount.
     */
    public void reportSimulatorCall(){
        try {
            Map<String, String> mData = new HashMap<>();
            mData.put("userid", UserSession.getUserid());
            mData.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
            mData.put("netType", "" + NetworkUtil.getNetworkType());
            mData.put("phoneType", DeviceUtils.getPhoneType());
            mData.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), simulatorCallCount, mData);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * There is no try here, so exceptions propagate. The boolean is sent as the text "YES" or "NO"
     * rather than as 1/0.
     */
    public void reportVideoChatSupport(boolean support){
        Map<String,String> map = new HashMap<>();
        map.put("userid", UserSession.getUserid());
        if (support){
            map.put("support_video_chat","YES");
        }else {
            map.put("support_video_chat","NO");
        }
        map.put("sex", UserSession.getSex());
        map.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
        map.put("netType", "" + NetworkUtil.getNetworkType());
        MobclickAgent.onEvent(MiChatApplication.getInstance(), showChatVideoNum ,map);

    }

    public void reportMessageTabSwitch(List<String> subPageTypes, int currentIndex){
        // A null list throws before the try, and an empty one returns silently.
        if (subPageTypes.size() == 0){
            return;
        }
        try {
            Map<String , String> map = new HashMap<>();
            // Sends the string at currentIndex itself. An index out of range is swallowed by the
            // catch, so the event is skipped.
            map.put("sub_page_type", subPageTypes.get(currentIndex));
            MobclickAgent.onEvent(MiChatApplication.getInstance(), mainMessageTabSwitchCount, map);
        } catch (Exception e){
            e.toString();
        }
    }



    /**
     * IMSDK 获取PushToken
     * @param pushToken
     * @param pushTokenUserId
     * @param callBackMessage
     */
    public void reportPushToken(String pushToken,String pushTokenUserId,String callBackMessage){

        // arg1 joins the token with the phone type, so the phone type appears twice in the
        // payload. arg2 and arg3 are sent exactly as passed.
        try {
            Map<String, String> mData = new HashMap<>();
            mData.put("userid", UserSession.getUserid());
            mData.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
            mData.put("netType", "" + NetworkUtil.getNetworkType());
            mData.put("phoneType", DeviceUtils.getPhoneType());
            mData.put("android OS", android.os.Build.VERSION.SDK);
            mData.put("arg1",pushToken+"---手机类型"+DeviceUtils.getPhoneType());
            mData.put("arg2",pushTokenUserId);
            mData.put("arg3",callBackMessage);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengGetPushToken, mData);

        }catch (Exception e){

            e.printStackTrace();
        }

    }

    /**
     * 发送消息的打点
     * @param day
     * @param body
     * @param times
     */
    public void reportRandSendMessage(String day,String body,String times){
        // Each of the three keys is added only when its argument is non-empty. The event is sent
        // even when all three are empty, in which case it carries an empty map.
        try {
            Map<String,String> map = new HashMap<>();
            if (!TextUtils.isEmpty(day)){
                map.put("day",UserSession.getUserid());
            }
            if (!TextUtils.isEmpty(body)){
                map.put("body",UserSession.getUserid());
            }
            if (!TextUtils.isEmpty(times)){
                map.put("times",times);
            }
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengNewRandSendMessage, map);
        }catch (Exception e){
            e.toString();
        }

    }


    public void reportGiftMenu(String subPageType){
        // Returns without sending when the type is empty. Otherwise it sends one property under
        // giftMenu.
        if (StringUtils2.isEmpty(subPageType)){
            return;
        }
        try {
            Map<String , String> map = new HashMap<>();
            map.put("sub_page_type", subPageType);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), giftMenu, map);
        } catch (Exception e){
            e.toString();
        }
    }

    public void reportMessageFriendSubSwitch(List<SysParamBean.MenuBean.SumMenu> menu, int currentIndex){
        // The guard and index rules match reportTrendsTabSwitchItem: a null list throws, an empty
        // list returns, and an index out of range is swallowed. Only the event ID differs.
        if (menu.size() == 0){
            return;
        }
        try {
            Map<String , String> map = new HashMap<>();
            map.put("sub_page_type", menu.get(currentIndex).type);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), mainMessageTabChatFriendSubSwitchCount, map);
        } catch (Exception e){
            e.toString();
        }
    }

    /**
     * Has the same single packed "userid" property as reportUnreadClick, but sends under
     * recommyClick.
     */
    public void reportRecommyClick(){

        try {
            Map<String,String> map = new HashMap<>();
            map.put("userid","ID:"+UserSession.getUserid()+",时间:"+ TimeFormatter.formatNow());
            MobclickAgent.onEvent(MiChatApplication.getInstance(), recommyClick, map);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends the user ID, sex and common fields under audienceEntryLiveRoom.
     */
    public void reportAudienceEntry(){

        try {
            Map<String,String> map = new HashMap<>();
            map.put("userid",UserSession.getUserid());
            map.put("usersex", UserSession.getSex());
            // application_id is a fixed literal, not read from the running package, so every build
            // reports the same value.
            map.put("application_id", "com.mm.zhiya");
            map.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis()/1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtils.getPhoneType());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), audienceEntryLiveRoom, map);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Has the same single packed property as reportUnreadClick, but sends under recomFollowClick.
     */
    public void reportRecomFollowClick(){

        try {
            Map<String,String> map = new HashMap<>();
            map.put("userid","ID:"+UserSession.getUserid()+",时间:"+ TimeFormatter.formatNow());
            MobclickAgent.onEvent(MiChatApplication.getInstance(), recomFollowClick, map);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Builds the same payload as reportAudienceEntry and differs only in the event ID,
     * anchorEntryLiveRoom.
     */
    public void reportAnchorEntry(){

        try {
            Map<String,String> map = new HashMap<>();
            map.put("userid",UserSession.getUserid());
            map.put("usersex", UserSession.getSex());
            map.put("application_id", "com.mm.zhiya");
            map.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis()/1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtils.getPhoneType());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), anchorEntryLiveRoom, map);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     *Ilive登录失败
     * @param errCode
     * @param message
     */
    public void reportIliveLoginFailed(int errCode,String message,String module){
        // The int error code is turned into text by concatenation. The message and module are sent
        // as passed, under umengIliveLoginFailed.
        try {
            Map<String,String> map = new HashMap<>();
            map.put("userid",UserSession.getUserid());
            map.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis()/1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtils.getPhoneType());
            map.put("errorcode",errCode+"");
            map.put("errormessage",message);
            map.put("android OS", android.os.Build.VERSION.SDK);
            map.put("module",module);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengIliveLoginFailed, map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void reportLiveMenu(String type,String reason){
        // Sends the caller's type and reason with raw epoch seconds and the brand, in the same
        // layout as reportNsfwException.
        try {
            Map<String,String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("type",type);
            map.put("reason",reason);
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("time", "" + System.currentTimeMillis()/1000);
            map.put("brand", android.os.Build.BRAND);
            map.put("phoneType", DeviceUtils.getPhoneType());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), liveMenu, map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * There is no try here, so exceptions propagate. This payload has no timestamp or network
     * type.
     */
    public void reportCameraInfo(String errorMessage){

        Map<String,String> map = new HashMap<>();
        map.put("userid",UserSession.getUserid());
        // softver is a fixed literal converted to text, not a value read at runtime.
        map.put("softver",119+"");
        map.put("phoneType", DeviceUtils.getPhoneType());
        map.put("android OS", android.os.Build.VERSION.SDK);
        // The user ID is sent both as its own property and inside the error text.
        map.put("errormessage","错误的userid="+UserSession.getUserid()+"---错误信息= "+errorMessage);
        MobclickAgent.onEvent(MiChatApplication.getInstance(), cameraInfo, map);
    }


    public void reportEventFailure(String eventId, String failedReason){
        // The caller supplies the event ID, so one method serves many failure events with the same
        // common fields.
        try {
            Map<String, String> mData = new HashMap<>();
            mData.put("userid", UserSession.getUserid());
            mData.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
            mData.put("netType", "" + NetworkUtil.getNetworkType());
            mData.put("phoneType", DeviceUtils.getPhoneType());
            mData.put("android OS", android.os.Build.VERSION.SDK);
            // failedReason is included only when non-empty, so an empty reason leaves the key out
            // entirely rather than sending a blank value.
            if (!StringUtils2.isEmpty(failedReason)){
                mData.put("failedReason", failedReason);
            }
            MobclickAgent.onEvent(MiChatApplication.getInstance(), eventId, mData);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * FaceUnity崩溃打点
     * @param type
     * @param info
     */
    public void reportFaceUnityCrash(String type,String info){

        // The caller's type is stored under the key "mode", next to info, raw epoch seconds and
        // the brand.
        try {
            Map<String,String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("mode",type);
            map.put("info",info);
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("time", "" + System.currentTimeMillis()/1000);
            map.put("brand", android.os.Build.BRAND);
            map.put("phoneType", DeviceUtils.getPhoneType());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), faceUnityCrash, map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends only the common fields under umengSendCallFailed, with no error detail.
     */
    public void reportSendCallFailed(){

        try {
            Map<String,String> map = new HashMap<>();
            map.put("userid",UserSession.getUserid());
            map.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis()/1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtils.getPhoneType());
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(),umengSendCallFailed,map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reportSendMessageFailed(String errCode,String errorMessage,String content,String receiveUserId){
        try {
            Map<String,String> map = new HashMap<>();
            // Several values are prefixed with the error code, so each property can be read on its
            // own. For example, the "userid" value holds both the code and the sender ID.
            map.put("userid","错误码="+errCode+"发送者"+UserSession.getUserid());
            map.put("receiveUserid","错误码="+errCode+"--接收者="+receiveUserId);
            map.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis()/1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtils.getPhoneType());
            map.put("errcode",errCode);
            map.put("android OS", android.os.Build.VERSION.SDK);
            // Adds the current iLive login state from ILiveLoginManager and the application
            // package name to the message. If either call throws, the catch drops the whole event.
            map.put("errmessage","错误码="+errCode+"--错误信息="+errorMessage+"--ilivelogin="+ILiveLoginManager.getInstance().isLogin()+"--错误包"+MiChatApplication.getInstance().getPackageName());
            map.put("msgcontent","错误码="+errCode+"--内容信息="+content);
            MobclickAgent.onEvent(MiChatApplication.getInstance(),umengSendMessageFailed,map);
        }catch (Exception e){

            e.printStackTrace();
        }

    }

    /**
     * Sends the common fields plus the message under umengAvRootViewOrientationRegisterFailed.
     */
    public void reportAvOrientationFailure(String message){
        try {
            Map<String,String> map = new HashMap<>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtils.getPhoneType());
            map.put("errmessage",message);
            map.put("android OS", android.os.Build.VERSION.SDK);
            MobclickAgent.onEvent(MiChatApplication.getInstance(), umengAvRootViewOrientationRegisterFailed, map);
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * There is no try here, so exceptions propagate. zhuma, beima, roomId and reason are joined
     * into one labelled string, followed by the current user ID.
     */
    public void reportEndCallResult(String zhuma,String beima,String roomId,String reason,String detailError){
        Map<String ,String > map = new HashMap<>();
        map.put("userid",UserSession.getUserid());
        map.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis()/1000));
        map.put("netType", "" + NetworkUtil.getNetworkType());
        map.put("phoneType", DeviceUtils.getPhoneType());
        map.put("android OS", android.os.Build.VERSION.SDK);
        map.put("endcallresult","主叫="+zhuma+"--被叫="+beima+"--房间号="+roomId+"--通话结束原因="+reason+"--挂断方--"+UserSession.getUserid());
        // detailError is sent on its own under a separate key, as passed.
        map.put("endcallresultstatistics",detailError);
        MobclickAgent.onEvent(MiChatApplication.getInstance(), umengEndCallResult, map);
    }


    /**
     * isHost is sent as "1" or "0" and errorCode as its decimal text. For example, a host with
     * code 0 gives isHost "1" and errCode "0".
     */
    public void reportEntryLiveEvent(boolean isHost,int errorCode){
        try {
            Map<String,String> map = new HashMap<>();
            map.put("userid",UserSession.getUserid());
            map.put("timestamp",TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
            map.put("netType", "" + NetworkUtil.getNetworkType());
            map.put("phoneType", DeviceUtils.getPhoneType());
            map.put("android OS", android.os.Build.VERSION.SDK);
            map.put("errCode", errorCode+"");
            if (isHost){
                map.put("isHost","1");
            }else {
                map.put("isHost","0");
            }
            MobclickAgent.onEvent(MiChatApplication.getInstance(), liveEntryEvent, map);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void reportMainTabSubPageSwitch(List<String> subPageTypes,int currentIndex){
        // A null list throws before the try, an empty list returns, and an index out of range is
        // swallowed inside it.
        if (subPageTypes.size() == 0){
            return;
        }
        try {
            Map<String , String> map = new HashMap<>();
            map.put("sub_page_type", subPageTypes.get(currentIndex));
            MobclickAgent.onEvent(MiChatApplication.getInstance(), mainTabSubPageSwitchCount, map);
        } catch (Exception e){
            e.toString();
        }

    }


    /**
     * 上报trtc错误
     * @param info
     * @param code
     */
    public void reportTrtcCallInfo(String info,int code){
        // There is no try here, so exceptions propagate. The content combines the user ID, the int
        // code and info, in that order.
        Map<String ,String > map = new HashMap<>();
        map.put("userid",UserSession.getUserid());
        map.put("timestamp", TimeFormatter.formatTimestamp(System.currentTimeMillis() / 1000));
        map.put("netType", "" + NetworkUtil.getNetworkType());
        map.put("phoneType", DeviceUtils.getPhoneType());
        map.put("android OS", android.os.Build.VERSION.SDK);
        map.put("content","userid="+UserSession.getUserid()+"--错误码="+code+"--"+info);
        MobclickAgent.onEvent(MiChatApplication.getInstance(), umengTrtcCallInfo, map);
    }


    /**
     * 监护端打点
     * @param isClick
     */
    public void reportClickGuard(boolean isClick){
        // Exactly one key is set, either userid_click or userid_in depending on isClick. Its value
        // holds only the formatted current time, with no user ID.
        try {
            Map<String,String> map = new HashMap<>();
            if (isClick){
                map.put("userid_click","时间:"+ TimeFormatter.formatNow());
            }else {
                map.put("userid_in","时间:"+ TimeFormatter.formatNow());
            }
            MobclickAgent.onEvent(MiChatApplication.getInstance(), clickGuard, map);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * nsfw违规打点
     * @param nsfwScore
     * @param autoHangup
     */
    public void reportNsfwScore(double nsfwScore,boolean autoHangup){
        // There is no try here, so exceptions propagate. The score is turned into text through
        // double concatenation, so 0.85 becomes "0.85".
        Map<String,String> map = new HashMap<>();
        map.put("userid", UserSession.getUserid());
        map.put("netType", "" + NetworkUtil.getNetworkType());
        map.put("time", "" + System.currentTimeMillis()/1000);
        map.put("nsfw_score",nsfwScore+"");
        map.put("phoneType", DeviceUtils.getPhoneType());
        map.put("android OS", android.os.Build.VERSION.SDK);
        if (autoHangup){
            // autoHangup is sent as "1" or "0" under the key spelled nsfw_auto_huangup.
            map.put("nsfw_auto_huangup","1");
        }else {
            map.put("nsfw_auto_huangup","0");
        }
        MobclickAgent.onEvent(MiChatApplication.getInstance(), nsfwCount, map);
    }

}
