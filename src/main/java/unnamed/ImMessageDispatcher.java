/*
 * Routes each incoming Tencent IM message by its first element. dispatchIncomingMessage, entered
 * through filterMessage, drops group messages, stores text, image, sound and video messages as
 * NewChatMessage records, and hands custom messages to disposeCustomMessage, which branches on a
 * numeric filter code. Most custom branches post an EventBus event, update session or preference
 * state, or queue a what-code on uiHandler so dialogs, Glide loads and call handling run on the
 * main looper. The pending gift and common-message fields are shared between the dispatch path and
 * uiHandler: a branch sets them before queuing the matching what-code, and the handler reads them
 * when it runs. filterMessage, dispatchIncomingMessage and the custom-message block all lock on
 * the class, so dispatch handles one message at a time.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallEntity;
import com.mm.michat.call.entity.MatchCallLog;
import com.mm.michat.call.entity.MatchingCallInfo;
import com.mm.michat.call.event.QuitMatchCallVideoEvent;
import com.mm.michat.call.model.InviteCalledUserInfo;
import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.bean.CallSystemTipsBean;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.bean.CommonMsgBean;
import com.mm.michat.chat.bean.CustomCancelMsgBean;
import com.mm.michat.chat.bean.SendFailedBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.chat.model.MissCallRecordBean;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.entity.ShowHonorLightBean;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.new_message_db.NewChatMessage;
import com.mm.michat.personal.entity.UserConfigInfo;
import com.mm.michat.trtc.model.RestoreCallTimeModel;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.bean.LiveSystemParamBean;
import com.mm.michat.zego.bean.WarnMsgBean;
import com.mm.michat.zego.model.UserUpgradeEntity;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯云im消息处理,分发消息
 * 分为自定义消息(customMessage)和普通消息(generalMessage)
 */
public class ImMessageDispatcher {
    /**
     * Shared tag for most dispatcher log lines, also returned by getLogTag for the delayed
     * broadcast Runnable.
     */
    public static String logTag = "oq2";
    /**
     * Running counts since process start, used only in log output here. customMessageCount grows
     * after disposeCustomMessage returns for any Custom-first-element message.
     * validCustomMessageCount grows only when the filter code reaches the save list at the end of
     * disposeCustomMessage.
     */
    public static long customMessageCount = 0;
    public static long normalMessageCount = 0;
    public static long invalidMessageCount = 0;
    public static long validCustomMessageCount = 0;

    /**
     * Set by the 800 branch before a what-1, 2 or 4 message is queued. The handler for 1 and 2
     * overwrites it again from msg.obj, so the animation uses the gift object carried in the
     * message.
     */
    public static GiftMessageInfo pendingGiftInfo = null;   //待处理的礼物信息
    /**
     * Filled by the 802 branch and read later by cacheHeadphoto on the main looper. A newer 802
     * message that arrives before the handler runs replaces it.
     */
    public static CommonMsgBean pendingCommonMsg = null;    //待处理的通用信息
    public static boolean pendingGiftIsSelf = false;        //待处理的礼物是否是自己发送的
    /**
     * Bound to the application's main looper, so work queued here from the dispatch path runs on
     * the UI thread, which the dialogs and Glide into() calls below need. msg.obj is a
     * GiftMessageInfo for what 1, 2 and 4, and a string read through toString for the other cases.
     */
    public static Handler uiHandler = new Handler(MiChatApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: { //显示礼物动画(自己发送)
                    // Cases 1 and 2 store msg.obj in pendingGiftInfo because showGiftAnimation
                    // reads the gift from that field, not from a parameter.
                    pendingGiftInfo = (GiftMessageInfo) msg.obj;
                    showGiftAnimation(true);
                    break;
                }
                case 2: { //显示礼物动画(别人发送)
                    pendingGiftInfo = (GiftMessageInfo) msg.obj;
                    showGiftAnimation(false);
                    break;
                }
                case 3: { //发送广播类型的数据
                    String userId = msg.obj.toString();
                    sendCallStateBroadcast(userId);
                    break;
                }
                case 4: {
                    // arg1 carries the self flag from the 800 branch, 1 when the current user sent
                    // the gift, and is turned back into a boolean for the gift queue.
                    GiftAnimalManager.getInstance().addGiftData((GiftMessageInfo) msg.obj, msg.arg1 == 1);
                    break;
                }
                case 5: {
                    // obj is the raw 802 extra-info string, used as the cache key for the avatar
                    // loaded from pendingCommonMsg.
                    String key = msg.obj.toString();
                    cacheHeadphoto(key);
                    break;
                }
                case 6: {
                    String content = msg.obj.toString();

                    // Shows a one-button notice built from the string in obj, using the
                    // application context as the dialog context; the listener only dismisses the
                    // dialog.
                    SingleButtonDialog singleButtonDialog = new SingleButtonDialog(MiChatApplication.getInstance(), com.mm.zhiya.R.style.BottomDialogEx, content,
                            "", new SingleButtonDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(Dialog dialog, boolean ok) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });

                    singleButtonDialog.setHideSubTitle(true).setSubmitText("我知道啦").setSubmitTextColor("#ff7a21").show();
                    break;
                }
                case 7: {
                    //应用系统参数配置
                    String rawJsonData = msg.obj.toString();
                    applyLiveSystemParams(rawJsonData);
                    break;
                }
                case 8: {
                    //模拟呼叫
                    String rawJsonData = msg.obj.toString();
                    handleInviteCall(rawJsonData);
                    break;
                }
                case 9: {
                    //匹配呼叫中
                    String rawJsonData = msg.obj.toString();
                    handleMatchingCallInfo(rawJsonData);
                    break;
                }
                case 10: {
                    //匹配通话记录
                    String rawJsonData = msg.obj.toString();
                    handleMatchCallLog(rawJsonData);
                    break;
                }
                case 11: {
                    //退出匹配视频
                    String rawJsonData = msg.obj.toString();
                    handleQuitMatchCallVideo(rawJsonData);
                    break;
                }
            }
            // Runs after every case, including what-codes with no case, which go straight to this
            // base call.
            super.handleMessage(msg);
        }
    };

    /**
     * Exposed so the delayed Runnable in sendCallStateBroadcast logs under the same tag.
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Entry points for uiHandler cases 9, 10 and 11. Each delegates straight to the matching post
     * method below, so the parsing happens on the main looper.
     */
    public static void handleMatchingCallInfo(String rawJsonData) {
        postMatchingCallInfo(rawJsonData);
    }

    public static void handleMatchCallLog(String rawJsonData) {
        postMatchCallLog(rawJsonData);
    }

    public static void handleQuitMatchCallVideo(String rawJsonData) {
        postQuitMatchCallVideo(rawJsonData);
    }

    //缓存头像
    public static void cacheHeadphoto(final String key) {
        // Does nothing unless an 802 message has set pendingCommonMsg. Glide loads its headphoto
        // as a bitmap asynchronously, and only when the bitmap is ready does Navigator2 cache it
        // under key; a failed load never reaches onResourceReady, so nothing is cached.
        try {
            if (pendingCommonMsg != null) {
                Glide.with(MiChatApplication.getInstance()).load(pendingCommonMsg.getHeadphoto())
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        Navigator2.saveBitmapToCache(key, resource);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //应用系统参数配置
    public static void applyLiveSystemParams(final String rawJsonData) {
        // Expects {"text":{...}}, where the inner object maps to LiveSystemParamBean. An empty
        // string or a missing key ends the method early; a "text" value that is not an object ends
        // it through the JSONException caught below.
        try {
            Log.i(logTag, "parseLiveSwitch");
            if (TextUtils.isEmpty(rawJsonData)) return;

            JSONObject jsonObject = new JSONObject(rawJsonData);
            if (!jsonObject.has("text")) return;
            JSONObject textObject = jsonObject.getJSONObject("text");
            if (textObject == null) return;

            LiveSystemParamBean liveParam =
                    JsonParser2.parseObject(textObject.toString(), LiveSystemParamBean.class);
            if (liveParam == null) return;

            //切换服务器
            if (!StringUtils2.isEmpty(liveParam.getHost())) {
                // Spaces are stripped from the host, and it is accepted only if PROTOCOL + host +
                // ":" + PORT matches Patterns.WEB_URL. A host that becomes empty after stripping
                // is skipped without a log line.
                String host = liveParam.getHost().replace(" ", "");
                if (host.length() > 0 && Patterns.WEB_URL.matcher(ApiHosts.PROTOCOL + host + ":" + ApiHosts.PORT).matches()) {
                    // On success the host replaces the in-memory apiHost and is persisted under
                    // currentHost in the sysSetting preferences.
                    MiChatApplication.apiHost = host;
                    new AppPreferences(AppPreferences.sysSetting).putString(AppPreferences.currentHost, host);
                } else {
                    Log.i(logTag, "parseLiveSwitch invalid url ");
                }
            }

            //初始化互动直播sdk
            if (!StringUtils2.isEmpty(liveParam.getAppid()) && !StringUtils2.isEmpty(liveParam.getKey())) {
                ChatSdkManager.getInstance().init(liveParam.getAppid(),
                        liveParam.getKey(), liveParam.getZg_init_domain_name());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared shape of the three post methods: parse {"text":{...}}, map the inner object to the
     * event class, and post it on the default EventBus. Any failure, malformed JSON included, ends
     * silently with nothing posted.
     */
    public static void postMatchCallLog(String rawJsonData) {
        try {
            if (TextUtils.isEmpty(rawJsonData)) return;
            JSONObject jsonObject = new JSONObject(rawJsonData);
            if (!jsonObject.has("text")) return;
            JSONObject textObject = jsonObject.getJSONObject("text");
            if (textObject == null) return;

            MatchCallLog log = JsonParser2.parseObject(textObject.toString(), MatchCallLog.class);
            if (log == null) return;

            EventBus.getDefault().post(log);
        } catch (Exception e) {

        }
    }

    public static void postQuitMatchCallVideo(String rawJsonData) {
        try {
            if (TextUtils.isEmpty(rawJsonData)) return;
            JSONObject jsonObject = new JSONObject(rawJsonData);
            if (!jsonObject.has("text")) return;
            JSONObject textObject = jsonObject.getJSONObject("text");
            if (textObject == null) return;

            QuitMatchCallVideoEvent callVideo = JsonParser2.parseObject(textObject.toString(), QuitMatchCallVideoEvent.class);
            if (callVideo == null) return;

            EventBus.getDefault().post(callVideo);
        } catch (Exception e) {

        }
    }

    public static void postMatchingCallInfo(String rawJsonData) {
        try {
            if (TextUtils.isEmpty(rawJsonData)) return;
            JSONObject jsonObject = new JSONObject(rawJsonData);
            if (!jsonObject.has("text")) return;
            JSONObject textObject = jsonObject.getJSONObject("text");
            if (textObject == null) return;

            MatchingCallInfo info = JsonParser2.parseObject(textObject.toString(), MatchingCallInfo.class);
            if (info == null) return;

            EventBus.getDefault().post(info);
        } catch (Exception e) {

        }
    }

    //模拟呼叫
    public static void handleInviteCall(final String rawJsonData) {
        // Only invites with type 0 are acted on; other types are parsed and then ignored.
        try {
            if (TextUtils.isEmpty(rawJsonData)) return;
            JSONObject jsonObject = new JSONObject(rawJsonData);
            if (!jsonObject.has("text")) return;
            JSONObject textObject = jsonObject.getJSONObject("text");
            if (textObject == null) return;

            InviteCalledUserInfo userInfo =
                    JsonParser2.parseObject(textObject.toString(), InviteCalledUserInfo.class);
            if (userInfo == null) return;

            if (userInfo.getType() == 0) {
                //①:自己正在通话或直播中,拒绝呼入
                if (MiChatApplication.currentCallType != 0 ||
                        LiveConstants.connected) {
                    CallSessionManager.getInstance().sendCallReject(userInfo.callid,
                            userInfo.userId, "3");
                    return;
                }

                //②:已在呼叫中则不处理
                if (CallSessionManager.getInstance().isInCall()) {
                    return;
                }

                //③:判断消息是否已过期
                long currtime = System.currentTimeMillis()/1000;
                long msgtime = userInfo.getTimestamp();
                int timeout = userInfo.getTimeout();

                Logger.logDebug("currtime= "+currtime+"----msgtime= "+msgtime+"---timeout= "+timeout);
                if ((currtime - msgtime) > timeout) {
                    //呼叫超时:5
                    CallSessionManager.getInstance().sendCallReject(userInfo.callid,
                            userInfo.userId, "5");
                    return;
                }

                //显示呼入UI
                if (userInfo.inviteCallVersion == 0) {
                    CallHelper2.showCallInvite(MiChatApplication.getInstance(), userInfo);
                    CallSessionManager.pendingInvite = userInfo;
                } else {
                    CallHelper2.showCallInviteV2(MiChatApplication.getInstance(), userInfo);
                    CallSessionManager.pendingInvite = userInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 后台发送新的服务器连接url给app
     *
     */
    public static void handleHostUrlUpdate(final String rawJsonData) {
        // Unlike the other payloads, "text" is read here as a plain string holding the host. The
        // host goes through the same space stripping and PROTOCOL/PORT URL check as
        // applyLiveSystemParams, but is saved in the common preferences instead of sysSetting.
        if (StringUtils2.isEmpty(rawJsonData)) return;

        try {
            JSONObject jsonObject = new JSONObject(rawJsonData);
            if(!jsonObject.has("text")) return;
            String text = jsonObject.getString("text");

            //校验url是否合法
            if (StringUtils2.isEmpty(text)) return;
            String url = text.replace(" ", "");
            if (url.length() > 0) {
                String testuUrl = ApiHosts.PROTOCOL + url + ":" + ApiHosts.PORT;
                Logger.logDebugWithTag("SERVICETEST","testuUrl= "+testuUrl);
                if (Patterns.WEB_URL.matcher(testuUrl).matches()) {
                    Logger.logDebugWithTag("SERVICETEST","地址合法");
                    MiChatApplication.apiHost = url;
                    new AppPreferences(AppPreferences.common).putString(AppPreferences.currentHost, url);
                } else {
                    Logger.logDebugWithTag("SERVICETEST","地址不合法");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads two optional keys from the "text" object. bindmobile is saved with spaces removed,
     * both in memory and persistently. loginmode is applied only when it equals "1"; any other
     * value leaves the stored mode unchanged.
     */
    public static void handleBindMobile(final String rawJsonData){
        if (StringUtils2.isEmpty(rawJsonData)) return;

        try {
            JSONObject jsonObject = new JSONObject(rawJsonData);
            if(!jsonObject.has("text")) return;

            JSONObject textObject= jsonObject.getJSONObject("text");
            if (textObject == null) return;

            if(textObject.has("bindmobile")){
                //绑定手机号
                String bindnumber= textObject.optString("bindmobile");
                if(!StringUtils2.isEmpty(bindnumber)){
                    String number= bindnumber.replace(" ", "");
                    if(number.length()>0){
                        Logger.logDebugWithTag("MESSAGETEST","phone =  "+number);
                        UserSession.setBindPhonenumber(number);
                        UserSession.saveBindPhonenumber(number);
                    }
                }
            }

            if(textObject.has("loginmode")){
                //登录方式
                String loginmode= textObject.optString("loginmode");
                if(!StringUtils2.isEmpty(loginmode) && loginmode.equals("1")){
                    Logger.logDebugWithTag("MESSAGETEST","loginmode =  "+loginmode);
                    UserSession.setUserLoginMode("1");
                    UserSession.saveUserLoginMode("1");
                }
            }

        } catch (JSONException e) {
            Logger.logDebugWithTag("MESSAGETEST","error =  "+e.getMessage());
        }catch (Exception e){
            Logger.logDebugWithTag("MESSAGETEST","error =  "+e.getMessage());
        }
    }

    /**
     * Called from uiHandler case 3, so the new Handler binds to the main looper. currentCallType
     * is checked once, before the delay; the Runnable that sends the broadcast with the sender's
     * userId one second later does not check it again.
     */
    public static void sendCallStateBroadcast(final String userId){
        try {
            if(MiChatApplication.currentCallType != 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction("callStateAction131"); // アクションを設定
                        intent.putExtra("userId", userId);
                        MiChatApplication.getInstance().sendBroadcast(intent); // ブロードキャスト送信
                        Logger.logWarnWithTag(getLogTag(),"收到未接通主叫挂断信令131");
                        LogUtils.writeLog(getLogTag(),"接收到消息通话中收到挂断 filter =131"+" userid = "+userId);
                    }
                }, 1000);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //标记对话为已读
    public static void markConversationRead(ChatMessage chatMessage) {
        // Marks the one-to-one conversation with the sender as read up to this message, then calls
        // removeMessage on the wrapper. Callers that need nothing more return right after it.
        TIMConversation conversation =
                TIMManager.getInstance().getConversation(TIMConversationType.C2C, chatMessage.getSender());
        conversation.setReadMessage(chatMessage.getMessage());
        chatMessage.removeMessage();
    }

    /**
     * Every message reaching here is posted as a ChatMessageEvent. Sound and vibration follow only
     * for messages from others, and each is gated by its own system setting being 1. The tone is
     * skipped while an AudioPlayer already exists, and vibration also needs hasVibrator.
     */
    public static void handleGeneralMessage(ChatMessage chatMessage){
        try {
            ChatMessageEvent chatMessageEvent = new ChatMessageEvent(chatMessage);
            EventBus.getDefault().post(chatMessageEvent);

            Logger.logWarnWithTag(logTag, "general message:" + chatMessage.getExtraInfo());
            if (!chatMessage.isSelf()) {
                //播放消息提示音
                if (AppPreferences.getSysSettingInt(AppPreferences.newMessageVoice) == 1) {
                    if (!AudioPlayer.hasPlayer()) {
                        AudioPlayer.playRawResource(AudioPlayer.NEW_MESSAGE_RES);
                    }
                }

                if (AppPreferences.getSysSettingInt(AppPreferences.newMessageVibrator) == 1) {
                    if (RingtonePlayer.hasVibrator()) {
                        RingtonePlayer.playRingtone(false);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //显示礼物动画
    public static void showGiftAnimation(final boolean self) {
        // Copies pendingGiftInfo into a final local at call time, so the asynchronous Glide
        // callback keeps this gift even if a later 800 message replaces the field. The posted
        // ImageItem carries the top activity's class name, the count as text and the bitmap, with
        // 2 for the user's own gift and 1 for others.
        try {
            final GiftMessageInfo giftInfo = pendingGiftInfo;
            if (giftInfo != null) {
                Glide.with(MiChatApplication.getInstance()).load(giftInfo.getGifturl())
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        String topActivity = AppUtil.getTopActivityClassName(MiChatApplication.getInstance());
                        if (self) {
                            EventBus.getDefault().post(new ToggleHolder.ImageItem(topActivity, giftInfo.getCount()+"", resource, 2));
                        } else {
                            EventBus.getDefault().post(new ToggleHolder.ImageItem(topActivity, giftInfo.getCount()+"", resource, 1));
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //是否是付费消息
    public static boolean isPayMessage(String jsonStr) {
        // True only for a JSON object whose "Ext" value is exactly "MsgPay". Null, non-JSON input
        // or any other value gives false, and parse errors are only printed.
        if (jsonStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("Ext") && jsonObject.getString("Ext").equals("MsgPay")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    //消息分发(腾讯云im处理入口)
    public synchronized static boolean filterMessage(Observable o, Object arg, Context context) {
        // Acts only when the Observable is a MessageEvent, casting arg to TIMMessage; an arg of
        // the wrong type throws and is caught and printed. The method returns true on every path.
        try {
            if (o instanceof MessageEvent) {
                final TIMMessage msg = (TIMMessage) arg;
                Log.i(logTag, "messageFillter ");
                dispatchIncomingMessage(msg, context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 语音识别消息
     */
    public static boolean isVoiceRecogMessage(String jsonStr) {
        // Same check as isPayMessage, with the value "voice_recog".
        if (jsonStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("Ext") && jsonObject.getString("Ext").equals("voice_recog")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Element 0 becomes the main ChatMessage, and element 1, when present, is the extension read
     * for flags. A message with no elements ends here at once.
     */
    public synchronized static void dispatchIncomingMessage(final TIMMessage msg, final Context context) {
        if (msg == null) return;
        try {
            ChatMessage chatMessage = null;
            ChatMessage extChatMessage = null;
            long ElementSize = msg.getElementCount();
            if (ElementSize == 0) return;

            if (ElementSize >= 1) {
                chatMessage = MessageFactory.createMessage(msg, 0);
            }

            // An extension whose Ext is "MsgLose" drops the whole message before it is logged or
            // counted.
            if ((ElementSize > 1) && (isMsgLoseMessage(MessageFactory.createMessage(msg, 1).getExtraInfo()))) {
                //带MsgLose扩展的消息不处理
                return;
            }


            if (chatMessage == null) return;
            // The log line is built and written before the group check, so group messages still
            // reach both log files before they are dropped.
            String log_head = "msg type = " + msg.getElement(0).getType() + " msg_id = " + chatMessage.getMsgId() + " msg_timestamp = " + chatMessage.getMessage().timestamp() +
                    " msg_sel = " + chatMessage.getSeq() + "   issesf = " + chatMessage.isSelf();
            String log_tile = "  msg_send =" + chatMessage.getMessage().getConversation().getPeer() +
                    "  msg_desrc " +
                    chatMessage.getExtraInfo()
                    + " msg_summary " + chatMessage.getContentType() + "  ElementCount = " + ElementSize;

            ChatSummary summary = null; //文字消息的摘要
            String user_id = "";    //消息发送者，包含im未登录状态下

            LogUtils.writeLog(logTag, log_head + log_tile);
            LogUtils.appendFileLog(logTag, log_head + log_tile);
            Logger.logInfoWithTag(logTag, "fillterAllMessage log  = " + log_head + log_tile);

            //群组消息舍弃
            if (msg.getConversation().getType() == TIMConversationType.Group)
                return;

            // While CallConfig.isMuted is false, the first own message stores server timestamp
            // minus local time, in seconds, under KEY_TX_TIMESTAMP_DIFFERENCE, then sets the flag
            // so later own messages skip this step. For example, server 1010 and local 1000 store
            // 10.
            if (chatMessage.isSelf()) {
                if (!CallConfig.isMuted) {
                    CallConfig.isMuted = true;
                    new AppPreferences(AppPreferences.common)
                            .putLong("KEY_TX_TIMESTAMP_DIFFERENCE", (chatMessage.getMessage().timestamp() - System.currentTimeMillis() / 1000));
                    Log.i(logTag,"时间差 = "+ (chatMessage.getMessage().timestamp() - System.currentTimeMillis() / 1000));
                }
            }

            // Only a first element of Text, Image, Sound or Video takes the normal path. Custom
            // goes to disposeCustomMessage, and every other element type is counted as invalid and
            // discarded.
            if (msg.getElement(0).getType() == TIMElemType.Text || msg.getElement(0).getType() == TIMElemType.Image
                    || msg.getElement(0).getType() == TIMElemType.Sound || msg.getElement(0).getType() == TIMElemType.Video) {
                normalMessageCount++;
                Log.i(logTag, "normal_message_Count = " + normalMessageCount);
                user_id = chatMessage.getMessage().getConversation().getPeer();
                // An empty peer means the message was sent while IM was not logged in. The
                // recipient is then recovered from the send-failure list, and may be null if no
                // entry matches.
                if (user_id.equals("")) {
                    user_id = resolveNoLoginSender(chatMessage);
                }

                if (msg.getElement(0).getType() == TIMElemType.Text) {
                    // Only text messages get a summary; image, sound and video records are built
                    // with a null summary.
                    summary = ChatSummaryParser.parseTextSummary(chatMessage);
                }

                // The extension element is attached to the record only when it marks a pay or
                // voice-recognition message. Single-element messages and any other extension are
                // recorded without it.
                if (ElementSize == 1) {
                    NewChatMessage newchatMessage = new NewChatMessage(chatMessage, null, summary, user_id,
                            chatMessage.getMessage().getConversation().getPeer(), -1);
                } else if (ElementSize >= 2) {
                    extChatMessage = MessageFactory.createMessage(msg, 1);
                    Log.i(logTag, "fillterAllMessage extChatMessage desc = " + extChatMessage.getExtraInfo());
                    Log.i(logTag, "fillterAllMessage extChatMessage summary =" + extChatMessage.getContentType());

                    if (isPayMessage(extChatMessage.getExtraInfo()) || isVoiceRecogMessage(extChatMessage.getExtraInfo())) { //付费消息和语音识别消息
                        NewChatMessage newchatMessage = new NewChatMessage(chatMessage, extChatMessage, summary, user_id,
                                chatMessage.getMessage().getConversation().getPeer(), -1);
                    } else {
                        NewChatMessage newchatMessage = new NewChatMessage(chatMessage, null, summary, user_id,
                                chatMessage.getMessage().getConversation().getPeer(), -1);
                    }

                }

                // Runs after the record is built, so ChatMessageEvent listeners and the tone come
                // after it.
                handleGeneralMessage(chatMessage);

            } else if (msg.getElement(0).getType() == TIMElemType.Custom) {

                //自定义消息
                disposeCustomMessage(chatMessage, msg, context);
                // Incremented after disposeCustomMessage returns, so it counts every custom
                // message, whether a branch handled it or not.
                customMessageCount++;
                Log.i(logTag, "custom_message_Count = " + customMessageCount);

            } else {
                invalidMessageCount++;
                Log.i(logTag, "invalid_message_Count = " + invalidMessageCount);
                discardMessage(chatMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends dispatch for this message, and its text is written to the file
            // log.
            LogUtils.writeLog(logTag, "fillterAllMessage excepton = " + e.toString());
        }
    }

    /**
     * Accepts a null wrapper and swallows errors thrown by removeMessage.
     */
    public static void discardMessage(ChatMessage chatMessage) {
        try {
            if (chatMessage != null) {
                chatMessage.removeMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The filter code picks the branch. Branches that end in return consume the message. The
     * others fall through to the heartbeat test and then to the list of codes saved as chat
     * records, which is how 800, 808, 809, 810, 811, 813, 817 and 8888 get stored. When called
     * from dispatchIncomingMessage, the block re-enters a class lock that is already held.
     */
    public static void disposeCustomMessage(ChatMessage chatMessage, TIMMessage msg, Context context) {
        synchronized (ImMessageDispatcher.class) {
            try {
                int filter = MessageFactory.getCustomMessageType(chatMessage.getMessage());
                Log.i(logTag, "custom_message_dispose filter = " + filter);
                // The two call codes pass both the raw TIMMessage and the wrapper to their call
                // implementation, then mark the conversation read and stop.
                if (filter == 10001) {
                    VideoCallImpl.getInstance(context).onCallMessage(msg, chatMessage);
                    markConversationRead(chatMessage);
                    return;
                } else if (filter == 10002) {
                    TrtcVideoCallImpl.getInstance(context).onCallMessage(msg, chatMessage);
                    markConversationRead(chatMessage);
                    return;
                } else if (filter == 10003) {
                    EventBus.getDefault().post(new CallEndEvent(chatMessage.getExtraInfo()));
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 10004) {
                    // 10004 posts the extra info only for others' messages and removes the
                    // message, but then continues into the checks below.
                    if (!chatMessage.isSelf()) {
                        EventBus.getDefault().post(new Holders.StringHolder(chatMessage.getExtraInfo()));
                    }
                    chatMessage.removeMessage();
                }
                // 129 stores the call description in callTypesA, keyed by AVRoomID. It then
                // reaches the 129–135 branch further down, which removes the message and returns.
                if (filter == 129) {
                    CallMessageType callMessageType = MessageFactory.getCallMessage(chatMessage.getMessage());
                    if (callMessageType != null) {
                        MiChatApplication.getInstance().callTypesA.put(callMessageType.AVRoomID, callMessageType);
                    }
                    markConversationRead(chatMessage);
                }
                // 131 and 132 store into callTypesB, and then the branch just below adds a
                // missed-call record; markConversationRead runs in both places.
                if (filter == 131 || filter == 132) {
                    CallMessageType callMessageType = MessageFactory.getCallMessage(chatMessage.getMessage());
                    if (callMessageType != null) {
                        MiChatApplication.getInstance().callTypesB.put(callMessageType.AVRoomID, callMessageType);
                    }
                    markConversationRead(chatMessage);
                }

                if (filter == 131 || filter == 132) {
                    MissCallNotifier.flag = true;

                    // Each record counts one call and holds the sender, the server timestamp and
                    // the call type parsed from the extra info. Records whose sender is the
                    // current user are not added.
                    MissCallRecordBean bean = new MissCallRecordBean();
                    bean.setUserId(chatMessage.getSender());
                    bean.setTime(chatMessage.getMessage().timestamp());
                    bean.setCallType(ChatMessageParser.parseCallType(chatMessage.getExtraInfo()));
                    bean.setNum(1);

                    if (!chatMessage.getSender().equals(UserSession.getUserid())) {
                        MiChatApplication.missCallRecords.add(bean);
                    }

                    // The tip and MissCallEvent fire whenever the list is non-empty, so earlier
                    // records trigger them even when this message added nothing.
                    if (MiChatApplication.missCallRecords != null && MiChatApplication.missCallRecords.size() > 0) {
                        Navigator2.showMissCallTip();//弹出未接电话的提示
                        EventBus.getDefault().post(new MissCallEvent());
                    }
                    // Only 131 queues uiHandler what 3, which rebroadcasts the sender id one
                    // second later if a call type is set.
                    if (filter == 131) {
                        Message handlerMsg = new Message();
                        handlerMsg.what = 3;
                        handlerMsg.obj = chatMessage.getSender();
                        uiHandler.sendMessage(handlerMsg);    //发送广播消息
                    }
                    markConversationRead(chatMessage);
                } else if (filter == 800) { //发送礼物
                    GiftMessageInfo giftInfo = ChatMessageParser.parseGiftInfo(chatMessage.getExtraInfo());
                    if (giftInfo != null) {
                        pendingGiftInfo = giftInfo;
                        pendingGiftIsSelf = chatMessage.isSelf();
                        // With animType "0", the SVG route needs a non-empty giftsvgurl, neednum
                        // above zero and multnum at least neednum. For example, neednum "10" and
                        // multnum "12" posts TextLabels. neednum "12" with multnum "10", or a
                        // non-numeric neednum read as 0, falls back to the bitmap animation
                        // through what 1 or 2.
                        if (TextUtils.equals(giftInfo.getAnimType(), "0")) {
                            int neednum = StringUtils2.toInt(giftInfo.neednum, 0);
                            int multnum = StringUtils2.toInt(giftInfo.multnum, 0);

                            if (!TextUtils.isEmpty(giftInfo.giftsvgurl) && neednum > 0 && multnum >= neednum) {
                                //通知ui显示礼物svg动画
                                EventBus.getDefault().post(new ToggleHolder.TextLabels(giftInfo.name, giftInfo.giftsvgurl, giftInfo.userid));
                            } else {
                                if (pendingGiftIsSelf) {
                                    uiHandler.sendMessage(uiHandler.obtainMessage(1, giftInfo));
                                } else {
                                    uiHandler.sendMessage(uiHandler.obtainMessage(2, giftInfo));
                                }
                            }
                        } else {
                            // Any other animType goes to the gift queue. userid is overwritten
                            // with the current user for own gifts or with the conversation peer
                            // otherwise, and arg1 carries the self flag.
                            if (pendingGiftIsSelf) {
                                pendingGiftInfo.setUserid(UserSession.getUserid());
                            } else {
                                pendingGiftInfo.setUserid(chatMessage.getMessage().getConversation().getPeer());
                            }
                            uiHandler.sendMessage(uiHandler.obtainMessage(4, pendingGiftIsSelf ? 1 : 0, 0, giftInfo));
                        }
                    }
                } else if (filter == 817) {
                    //不在此处理,后面作为有效消息保存
                } else if (filter == 808) {
                    // Stamps the local time in seconds into the custom string before the message
                    // falls through to be saved.
                    chatMessage.getMessage().setCustomStr(System.currentTimeMillis() / 1000 + "");
                } else if (filter == 809) {
                } else if (filter == 810) {
                } else if (filter == 811) {
                } else if (filter == 8888) {
                } else if (filter == 812) {
                    EventBus.getDefault().post(new GiftSentEvent2(null));
                } else if (filter == 802) {
                    Logger.logWarnWithTag(logTag, "delete filter = 802");
                    // pendingCommonMsg is replaced on every 802. A non-empty text opens the delete
                    // dialog with the raw extra info; an empty text queues what 5, which caches
                    // the headphoto keyed by that raw string.
                    pendingCommonMsg = JsonParser2.parseObject(chatMessage.getExtraInfo(), CommonMsgBean.class);
                    if (!pendingCommonMsg.getText().equals("")) {
                        Navigator2.showDeleteDialog(chatMessage.getExtraInfo());
                    } else {
                        Message handlerMsg = new Message();
                        handlerMsg.obj = chatMessage.getExtraInfo();
                        handlerMsg.what = 5;
                        uiHandler.sendMessage(handlerMsg);
                    }

                    markConversationRead(chatMessage);
                    return;
                } else if (filter == 821) { //接收公告弹窗
                    //"申请主播"
                    try {
                        // The notice goes to Navigator.showCommonHint only when the positive
                        // button label is exactly "申请主播", and to Navigator2.showDialog otherwise.
                        // Parse errors are ignored, and the conversation is still marked read.
                        CommonHintBean commonHintBean = JsonParser2.parseObject(chatMessage.getExtraInfo(), CommonHintBean.class);
                        if (TextUtils.equals("申请主播", commonHintBean.positiveName)) {
                            Navigator.showCommonHint(MiChatApplication.getInstance(), commonHintBean);
                        } else {
                            Navigator2.showDialog(MiChatApplication.getInstance(), commonHintBean);
                        }
                    } catch (Exception e) {
                    }
                    markConversationRead(chatMessage);
                } else if (filter == 822) { //勋章对话框
                    Logger.logError("收到勋章点亮对话框提示消息");
                    LogUtils.writeLog("", "收到msg 822");
                    try {
                        // A null parse result only logs an error; Gson exceptions are printed, and
                        // the conversation is marked read either way.
                        ShowHonorLightBean showHonorLightBean = new Gson().fromJson(chatMessage.getExtraInfo(), ShowHonorLightBean.class);
                        if (showHonorLightBean != null) {
                            Navigator2.showDialog(MiChatApplication.getInstance(), showHonorLightBean);
                        } else {
                            Logger.logError("收到勋章点亮对话框提示消息, 内容接续出错");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    markConversationRead(chatMessage);
                } else if (filter == 818) { //随机推荐的头像
                    // In the foreground the recommendation request starts immediately. In the
                    // background only the time is stored, in randSendPendingTime.
                    if (ForegroundTracker.getInstance().isInForeground()) {
                        //在前台直接请求
                        requestRandomSendUsers();
                    } else { //在后台记录请求时间
                        MiChatApplication.randSendPendingTime = System.currentTimeMillis();
                    }
                    markConversationRead(chatMessage);
                    return;
                } else if (filter == 820) {
                    try {
                        // Userid and RoomId are read if present and default to empty strings. A
                        // payload that is not a JSON object posts nothing.
                        if (!StringUtils2.isEmpty(chatMessage.getExtraInfo())) {
                            JsonParser parser = new JsonParser();
                            JsonElement element=parser.parse(chatMessage.getExtraInfo());
                            if (element != null && element.isJsonObject()){
                                JsonObject obj = parser.parse(chatMessage.getExtraInfo()).getAsJsonObject();
                                String userid = "";
                                String roomId = "";
                                if (obj.has("Userid")) {
                                    userid = obj.get("Userid").getAsString();
                                }
                                if (obj.has("RoomId")) {
                                    roomId = obj.get("RoomId").getAsString();
                                }
                                EventBus.getDefault().post(new NetworkChangedEvent(userid, roomId));
                            }
                        }
                    } catch (Exception e) {

                    }
                    markConversationRead(chatMessage);
                    return;
                } else if (filter == 819) { //通用信息
                    CommonMsgBean commonMsgBean =
                            JsonParser2.parseObject(chatMessage.getExtraInfo(), CommonMsgBean.class);
                    Logger.logDebugWithTag("AppUtil","commonMsgBean= "+commonMsgBean.toString());
                    // An empty text does nothing. A non-empty text with a type is logged and
                    // handled by CommonMsgHandler; without a type, the text is passed to
                    // uploadLogByName.
                    if (!StringUtils2.isEmpty(commonMsgBean.getText())) { //消息内容不能为空
                        if (!StringUtils2.isEmpty(commonMsgBean.getType())){
                            AppUtil.collectLog(commonMsgBean.getType(),commonMsgBean.getText());
                            CommonMsgHandler.handleCommonMsg(commonMsgBean);
                        }else {
                            AppUtil.uploadLogByName(commonMsgBean.getText());
                        }
                    }
                    markConversationRead(chatMessage);
                    return;
                }else if (filter == 803) {
                    Logger.logWarnWithTag(logTag, "delete filter = 803");
                    CallSystemTipsBean bean = JsonParser2.parseObject(chatMessage.getExtraInfo(), CallSystemTipsBean.class);
                    if(bean != null) {
                        EventBus.getDefault().post(bean);
                    }
                    markConversationRead(chatMessage);
                    return;
                }else if (filter >= 129 && filter <= 135) {
                    Logger.logWarnWithTag(logTag, "delete filter = " + filter);
                    chatMessage.removeMessage();
                    return;
                } else if ((filter == 804) && (!chatMessage.isSelf())) { //撤回消息
                    // Revoke notices from others are removed, then turned into a ChatMessage2 of
                    // REVOKE_TYPE. The event and queryRecordState follow only when
                    // syncMessageState reports at least one affected record. Own revoke notices
                    // match no branch and fall through.
                    Logger.logWarnWithTag(logTag, "delete revoke = " + filter);
                    chatMessage.removeMessage();
                    ChatMessage2 chatMessage2 = new ChatMessage2();
                    CustomCancelMsgBean cancelMsgBean =
                            JsonParser2.parseObject(chatMessage.getExtraInfo(), CustomCancelMsgBean.class);
                    if (cancelMsgBean != null) {
                        chatMessage2.setType(MessageConstants.REVOKE_TYPE);
                        chatMessage2.setStatus(0);
                        chatMessage2.setTargets(cancelMsgBean.getTargets());
                        chatMessage2.setMsgRandom(cancelMsgBean.getMsgRandom()+"");
                        chatMessage2.setMsgSeq(cancelMsgBean.getMsgSeq());
                        chatMessage2.setTimestamp(cancelMsgBean.getTimestamp());
                        chatMessage2.setRevokeDesc(cancelMsgBean.getRevokeDesc());
                        int effect = ChatRecordHelper.syncMessageState(chatMessage2);
                        if (effect > 0) {
                            EventBus.getDefault().post(new MessageRevokedEvent(chatMessage2));
                            ChatRecordHelper.queryRecordState(chatMessage2);
                        }
                    }
                    return;
                } else if (filter == 813) {
                    //不在此处理,后面作为有效消息保存
                } else if (filter == 816) {
                    // Removes the notice and resets the chat index data.
                    chatMessage.removeMessage();
                    ChatRecordHelper.resetChatIndexes();
                    return;
                } else if (filter == 1204) {
                    try {
                        String userid = "";
                        // The user id is read from "text"."userid", and the event fires only when
                        // it is non-empty.
                        JSONObject jsonObject = new JSONObject(chatMessage.getExtraInfo());
                        if (jsonObject.has("text")) {
                            JSONObject textObject = jsonObject.optJSONObject("text");
                            if (textObject != null && textObject.has("userid")) {
                                userid = textObject.optString("userid");
                            }
                        }
                        if (!TextUtils.isEmpty(userid)) {
                            EventBus.getDefault().post(new UserInfoEvent("", "", userid));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 806) {
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8887) {
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8886) {
                    EventBus.getDefault().post(new UserRemovedEvent(chatMessage.getExtraInfo()));
                    chatMessage.removeMessage();
                    Logger.logWarnWithTag(logTag, "CustomMsgRecord.CUSTOM_LIVE_TAKE_TWO_EXIT");
                    return;
                } else if (filter == 8885) {
                    // Posts the live close event with the forced-offline type first, then the
                    // ForceOfflineEvent carrying the raw extra info.
                    EventBus.getDefault().post(new LiveCloseEvent(null,
                            LiveConstants.ENUM_LIVE_TAKE_TWO_CLOSE_TYPE.FROCE_OFFLINE));
                    EventBus.getDefault().post(new ForceOfflineEvent(chatMessage.getExtraInfo()));
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8889) {
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8890) {
                    EventBus.getDefault().post(new LiveNoticeEvent(chatMessage.getExtraInfo()));
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 1200) { //后台派发新线路信息
                    // The raw extra info is passed whole, because handleHostUrlUpdate reads the
                    // host from its "text" key itself.
                    String newHost = chatMessage.getExtraInfo();
                    Logger.logDebugWithTag("HOSTTEST"," newHost= "+newHost);
                    //校验数据合法性
                    handleHostUrlUpdate(newHost);
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 1201) {
                    String callinfo = chatMessage.getExtraInfo();
                    Logger.logDebugWithTag("涉黄提示"," callinfo= "+callinfo);
                    EventBus.getDefault().post(new HostOfflineEvent(callinfo));
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 1202) { //电话号码
                    String extraInfo= chatMessage.getExtraInfo();
                    handleBindMobile(extraInfo);
                    Logger.logDebugWithTag("MESSAGETEST", "phoneinfo"+extraInfo);
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8891) { //互动直播,主播状态变化
                    EventBus.getDefault().post(new LiveRoomStatusEvent(chatMessage.getExtraInfo()));
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8892) { //互动直播,摄像头开关变化
                    EventBus.getDefault().post(new CameraStatusEvent(chatMessage.getExtraInfo()));
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8893) { //互动直播,连线交互指令
                    Log.i(logTag, "CUSTOM_LIVE_LINK isself = " + chatMessage.isSelf());
                    if (!chatMessage.isSelf()) { //只处理他人消息
                        EventBus.getDefault().post(new AnchorLinkEvent(chatMessage.getExtraInfo()));
                    }
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8894) {//互动直播 连线内容
                    Log.i(logTag, "CUSTOM_LIVE_LINK isself = " + chatMessage.isSelf());
                    if (!chatMessage.isSelf()) {    //只处理他人消息
                        EventBus.getDefault().post(new LinkMessageEvent(chatMessage.getExtraInfo()));
                    }
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8895) { //切换直播域名
                    // This branch has no return. After queuing what 7 it continues to the
                    // heartbeat test and the save list; 8895 is not in the list, so only the
                    // heartbeat check can still act on it.
                    Log.i(logTag, "CUSTOM_LIVE_SWITCH_DOMAIN_MODE  = " + chatMessage.getExtraInfo());
                    Message handlerMsg = new Message();
                    handlerMsg.obj = chatMessage.getExtraInfo();
                    handlerMsg.what = 7;
                    uiHandler.sendMessage(handlerMsg);
                    chatMessage.removeMessage();
                } else if (filter == 8896) { //模拟呼叫
                    // The invite, match, quit-match and match-log codes queue what 8, 9, 11 and 10
                    // respectively, so their JSON is parsed on the main looper.
                    Log.i(logTag, "CUSTOM_SIMULATE_CALL_VIDEO isself = " + chatMessage.isSelf());
                    Message handlerMsg = new Message();
                    handlerMsg.obj = chatMessage.getExtraInfo();
                    handlerMsg.what = 8;
                    uiHandler.sendMessage(handlerMsg);
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 1203) {
                    EventBus.getDefault().post(new CallDismissEvent());
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8904) { //匹配呼叫
                    Log.i(logTag, "CUSTOM_SIMULATE_CALL_VIDEO isself = " + chatMessage.isSelf());
                    Message handlerMsg = new Message();
                    handlerMsg.obj = chatMessage.getExtraInfo();
                    handlerMsg.what = 9;
                    uiHandler.sendMessage(handlerMsg);
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8905) {
                    //收到退出匹配视频
                    Message handlerMsg = new Message();
                    handlerMsg.obj = chatMessage.getExtraInfo();
                    handlerMsg.what = 11;
                    uiHandler.sendMessage(handlerMsg);
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8906) { //收到匹配记录
                    Message handlerMsg = new Message();
                    handlerMsg.obj = chatMessage.getExtraInfo();
                    handlerMsg.what = 10;
                    uiHandler.sendMessage(handlerMsg);
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8897) {
                    LiveRoomEvent liveRoomEvent = new LiveRoomEvent();
                    // The raw extra info travels as the token of a LiveRoomEvent titled
                    // query_room_envelopes.
                    liveRoomEvent.setTitle("query_room_envelopes");
                    liveRoomEvent.setToken(chatMessage.getExtraInfo());
                    EventBus.getDefault().post(liveRoomEvent);
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8898) { //认证
                    try {
                        JSONObject jsonObject = new JSONObject(chatMessage.getExtraInfo());
                        // A status of "1" stores certified value "2"; any other status, a missing
                        // key included, stores "1".
                        String status = "";
                        if (jsonObject.has("status"))
                            status = jsonObject.getString("status");

                        if (status.equals("1")) {
                            UserSession.saveIsCertified("2");
                        } else {
                            UserSession.saveIsCertified("1");
                        }

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8899) { //互动直播,聊天消息
                    // The live chat, bullet and warning codes are parsed with Gson and posted only
                    // for others' messages; own messages are just removed.
                    if (!chatMessage.isSelf()) {
                        ChatEntity liveChatMsg =
                                new Gson().fromJson(chatMessage.getExtraInfo(), ChatEntity.class);
                        EventBus.getDefault().post(new ChatEntityEvent(liveChatMsg));
                    }

                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8900) {
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8910) {
                    //还原通话时长
                    RestoreCallTimeModel restoreCallTimeModel = new Gson().fromJson(chatMessage.getExtraInfo(), RestoreCallTimeModel.class);
                    if (restoreCallTimeModel != null) {
                        // The peer is the target when the current user sent the call-time record,
                        // and the sender otherwise.
                        String userId = TextUtils.equals(UserSession.getUserid(), restoreCallTimeModel.sender) ? restoreCallTimeModel.Targets : restoreCallTimeModel.sender;
                        ChatDataLoader.restoreCallState(userId, restoreCallTimeModel.aVRoomID, restoreCallTimeModel.callTime);
                    }
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8901) { //互动直播, 弹幕
                    if (!chatMessage.isSelf()) {
                        BullectChatBean barrageChatMsg =
                                new Gson().fromJson(chatMessage.getExtraInfo(), BullectChatBean.class);
                        EventBus.getDefault().post(new BulletChatEvent(barrageChatMsg));
                    }

                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8902) {
                    if (!chatMessage.isSelf()) {
                        WarnMsgBean warnMsgBean =
                                new Gson().fromJson(chatMessage.getExtraInfo(), WarnMsgBean.class);
                        EventBus.getDefault().post(new WarnMessageEvent(warnMsgBean));
                    }

                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8903) { //用户升级消息
                    try {
                        if (!chatMessage.isSelf()) {
                            Logger.logError("收到升级消息:" + chatMessage.getExtraInfo());
                            // Applies only to others' messages and needs an AppCompatActivity on
                            // top for its fragment manager. A non-empty hintContent shows the
                            // upgrade dialog; otherwise hintTitle is shown as a toast.
                            if (ActivityTaskManager.getInstance().getTopContext() instanceof AppCompatActivity) {
                                UserUpgradeEntity upgradeEntity = JsonParser2.parseObject(chatMessage.getExtraInfo(), UserUpgradeEntity.class);
                                if (upgradeEntity != null) {
                                    if (!TextUtils.isEmpty(upgradeEntity.hintContent)) {
                                        LiveRoomUtil.showUserUpgrade(((AppCompatActivity)ActivityTaskManager.getInstance().getTopContext()).getSupportFragmentManager(), upgradeEntity);
                                    }else {
                                        ToastUtils2.sendCenterMessage(upgradeEntity.hintTitle);
                                    }
                                }
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        Logger.logError("收到升级消息,错误信息:" + chatMessage.getExtraInfo());
                    }
                    chatMessage.removeMessage();
                    return;
                } else if (filter == 8930) {//小时榜提示
                    EventBus.getDefault().post(new LiveRoomEvent("hour_rank_tip",chatMessage.getExtraInfo()));
                    chatMessage.removeMessage();
                    return;
                }

                // Reached only by codes that did not return above. A call entity with userAction
                // 136 counts as a heartbeat: others' heartbeats post CallHeartbeatEvent, and the
                // message is removed in both cases.
                if ((isCallHeartBeat(chatMessage)) && (chatMessage != null)) {
                    //通话心跳消息
                    if (!chatMessage.isSelf()) {
                        EventBus.getDefault().post(new CallHeartbeatEvent(true));
                        Logger.logErrorWithTag("CALLHEART", chatMessage.getExtraInfo());
                        Logger.logWarnWithTag(logTag, "isCallHeartBeatMsg receive");
                    }
                    chatMessage.removeMessage();
                    Logger.logWarnWithTag("心跳","内容= "+chatMessage.getExtraInfo()+"发送者= "+chatMessage.getSender());
                    return;
                }

                // Codes in this list become stored chat records with the filter code attached, and
                // go through handleGeneralMessage like normal messages. Any other code that got
                // this far gets no further handling.
                if (filter == 1001 ||
                        filter == 1000 ||
                        filter == 800 ||
                        filter == 808 ||
                        filter == 809 ||
                        filter == 810 ||
                        filter == 811 ||
                        filter == 801 ||
                        filter == 8888 ||
                        filter == 813 ||
                        filter == 814 ||
                        filter == 815 ||
                        filter == 8907 ||
                        filter == 8908 ||
                        filter == 8909 ||
                        filter == 817) {

                    validCustomMessageCount++;
                    Logger.logInfoWithTag(logTag, "valid_custom_message_count = " + validCustomMessageCount);
                    // The sender is resolved the same way as on the normal path, including the
                    // not-logged-in fallback.
                    String user_id = chatMessage.getMessage().getConversation().getPeer();
                    if (user_id.equals("")) user_id = resolveNoLoginSender(chatMessage);
                    NewChatMessage newchatMessage = new NewChatMessage(chatMessage,
                            null, null, user_id, chatMessage.getMessage().getConversation().getPeer(), filter);
                    handleGeneralMessage(chatMessage);
                }
            } catch (Exception e) {
                // An exception in any branch stops handling of this message, and only its message
                // text is logged.
                Logger.logInfoWithTag(logTag, "custom_message_dispose  e= " + e.getMessage());
            }
        }
    }

    //对方在未登录情况下发送消息
    public static String resolveNoLoginSender(ChatMessage message) {
        // Only own messages with an empty peer are looked up; all others return null. Every
        // send-failure entry is scanned, and the last one matching both msg id and sequence wins;
        // that entry is then removed so it matches only once.
        String user_id = null;
        boolean isSelf = message.isSelf();
        if (isSelf && message.getMessage().getConversation().getPeer().equals("")) {
            SendFailedBean matched = null;
            for (SendFailedBean bean : IMEventService.sendFailedList) {
                if ((bean.getMsg_id().equals(message.getMsgId())) && (bean.getMsg_seq() == message.getSeq())) {
                    user_id = bean.getUser_id();
                    matched = bean;
                }
            }
            if (IMEventService.sendFailedList != null && matched != null) {
                IMEventService.sendFailedList.remove(matched);
            }
        }
        Log.i(logTag, "disposeNoLoginIMSendMsg user_id = " + user_id);
        LogUtils.writeLog(logTag, "disposeNoLoginIMSendMsg user_id = " + user_id);
        return user_id;
    }

    /**
     * Reads the cached user-config JSON from preferences and returns true only when popup_notice
     * is "1". A missing cache, a failed parse or any exception returns false.
     */
    public static boolean shouldPopupNotice() {
        try {
            UserConfigInfo userConfigInfo = new UserConfigInfo();
            String userJsonInfo = new AppPreferences(Constants.USER_CONFIG_PREF).getStringWithDefault(ApiHosts.UserConfigApi.USER_CONFIG_URL, "");
            if (!StringUtils2.isEmpty(userJsonInfo)) {
                userConfigInfo = UserConfigInfo.PaseJsonData(userJsonInfo);
                if (userConfigInfo != null) {
                    if (!userConfigInfo.popup_notice.equals("1")) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return false;
    }

    /**
     * The guards run in order: a request already in flight, the popup setting, and the live room
     * activity on top each stop the call. randSendRequesting is set before the network request
     * starts.
     */
    public static void requestRandomSendUsers() {
        if (MiChatApplication.randSendRequesting) return;
        if (!shouldPopupNotice()) return;
        String currCls = ZegoLiveActivity.class.getName();
        String previousCls = AppUtil.getTopActivityClassName(MiChatApplication.getInstance());
        if (previousCls.equals(currCls)) return; //直播间不弹3个头像窗口

        MiChatApplication.randSendRequesting = true;
        FollowApi followApi = new FollowApi();
        followApi.getRandSendUsers(new HttpCallback2<RandSendUserBean>() {
            @Override
            public void onSuccess(RandSendUserBean randSendUserBean) {
                // The dialog needs at least three users. On success the show time is recorded and
                // the pending time cleared; otherwise the failure is reported to analytics.
                if (randSendUserBean != null && randSendUserBean.data != null && randSendUserBean.data.size() >= 3) {
                    Navigator2.showRandSendDialog(ActivityTaskManager.getInstance().getTopContext(), randSendUserBean);
                    MiChatApplication.randSendShowTime = System.currentTimeMillis();
                    MiChatApplication.randSendPendingTime = 0;
                } else {
                    UmengReporter.getInstance().reportEventFailure(
                            UmengReporter.umengRecommendFailed,"请求成功但是data数据为空或者size不足");
                }
            }

            @Override
            public void onFail(int error, String message) {
                UmengReporter.getInstance().reportEventFailure(UmengReporter.umengRecommendFailed,
                        "请求失败error="+error+"---message"+message);
            }
        }, 0);
    }

    /**
     * True only for a CustomMessage whose call entity has userAction 136. Null, any other wrapper
     * type or a missing entity gives false.
     */
    public static boolean isCallHeartBeat(ChatMessage message) {
        if (message == null)
            return false;
        if (message instanceof CustomMessage) {
            CallEntity callEntity = ((CustomMessage) message).getCallEntity();
            if (callEntity == null) return false;
            if (callEntity.userAction == 136) {
                Log.i(logTag, "receive call heartBeat");
                return true;
            } else {
                return false;
            }
        }else {
            return false;
        }

    }

    /**
     * Same check as isPayMessage, with the value "MsgLose". dispatchIncomingMessage applies it to
     * element 1 to drop the whole message.
     */
    public static boolean isMsgLoseMessage(String jsonStr) {
        if (jsonStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("Ext") && jsonObject.getString("Ext").equals("MsgLose")) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
