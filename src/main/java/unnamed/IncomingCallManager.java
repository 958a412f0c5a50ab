/*
 * Keeps incoming call invitations in the static interceptedCalls list and later opens a call
 * screen for the newest one. saveCallSdkInvite and saveTrtcInvite each append an InterceptCallBean
 * and, when the app is not in the foreground, post a notification keyed by the call or room id.
 * onScreenEvent reaches launchInterceptedCall either directly or through the main-thread handler a
 * second later; it opens the newest entry's call activity only while that call is still within its
 * timeout. checkLockScreenCall applies the same timeouts before calling
 * CallMessageSender.sendBusyReply(), and clearCallNotification empties the list and cancels one
 * notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.H5PayActivity;
import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.call.ui.activity.IliveMatchVideoCallActivity;
import com.mm.michat.chat.bean.InterceptCallBean;
import com.mm.michat.common.activity.CommonHintDialog;
import com.mm.michat.home.ui.activity.FastActivity2;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.personal.ui.activity.PayOrderInfoActivity;
import com.mm.michat.trtc.callaudio.ui.TRTCAudioCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCMatchVideoCallActivity;
import com.mm.michat.trtc.callvideo.ui.TRTCVideoCallActivity;
import com.mm.michat.trtc.model.CallModel;
import com.mm.zhiya.R;
import com.tencent.callsdk.ILVIncomingNotification;

import java.util.ArrayList;
import java.util.List;

//接听来电管理类
public class IncomingCallManager {
    /**
     * Reassigned from the application context by each method that posts or cancels a notification,
     * so it stays null until one of them has run.
     */
    public static NotificationManager notificationManager;
    public static String TAG = "IncomingCallManager";
    /**
     * Created lazily by getInstance; the handler and the launch logic are instance members, while
     * the stored calls and timeouts are static and shared by every caller.
     */
    public static IncomingCallManager instance;

    //被拦截的来电
    public static List<InterceptCallBean> interceptedCalls = new ArrayList<>();
    //速配来电超时时间
    public static int quickDialTimeoutMs = 10 * 1000;
    //其他来电超时时间
    public static int callTimeoutMs = 40 * 1000;

    /**
     * Bound to the main looper, so a launch reached through message 0 runs on the main thread;
     * messages with any other what value are ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (interceptedCalls != null && interceptedCalls.size() > 0) {
                        launchInterceptedCall();
                    }
                    break;
            }


        }
    };

    //检查是否有锁屏来电
    public static void checkLockScreenCall() {
        // Only the last entry is examined; older entries stay in the list until
        // clearCallNotification empties it.
        if (interceptedCalls != null && interceptedCalls.size() > 0) {
            Logger.logDebug("锁屏检查话单信息");
            int index = interceptedCalls.size() - 1;
            InterceptCallBean bean = interceptedCalls.get(index);
            int callId = bean.getCallId();
            long timestamp = bean.getTimestamp();
            String callScene = bean.getCallScene();
            // Entries from saveTrtcInvite carry a CallModel whose callDate is compared against the
            // current time in whole seconds; entries from saveCallSdkInvite compare
            // System.currentTimeMillis() with the stored timestamp directly.
            if (bean.getCallVersion().equals("TRTC")) {
                CallModel callModel = bean.getCallModel();
                if (!StringUtils2.isEmpty(callScene) && callScene.equals(AppConstants.matchVideoKey)) {
                    // Example: a match-scene call whose callDate is 7 seconds behind the current
                    // second gives 7000 ms, below the 10000 ms quickDialTimeoutMs, so the reply is
                    // sent; at 10 seconds it is not, because the test is strict.
                    if ((System.currentTimeMillis() / 1000 - callModel.callDate) * 1000 < quickDialTimeoutMs) {
                        CallMessageSender.sendBusyReply();
                        Logger.logDebug("trtc 速配 响铃");
                    }
                } else {
                    // Calls outside the match scene, including those with an empty or null scene,
                    // get the longer 40000 ms window.
                    if ((System.currentTimeMillis() / 1000 - callModel.callDate) * 1000 < callTimeoutMs) {
                        CallMessageSender.sendBusyReply();
                        Logger.logDebug("trtc 其他 响铃");
                    }
                }

            } else {
                if (!StringUtils2.isEmpty(callScene) && callScene.equals(AppConstants.matchVideoKey)) {
                    // Here callId must also be positive; a zero or negative id skips the reply
                    // regardless of how recent the call is.
                    if (callId > 0 && System.currentTimeMillis() - timestamp < quickDialTimeoutMs) {
                        CallMessageSender.sendBusyReply();
                        Logger.logDebug("callsdk 速配 响铃");

                    }
                } else {
                    if (callId > 0 && System.currentTimeMillis() - timestamp < callTimeoutMs) {
                        CallMessageSender.sendBusyReply();
                        Logger.logDebug("callsdk 其他 响铃");
                    }
                }

            }
        }
    }

    public static IncomingCallManager getInstance() {
        // The outer check avoids taking the class lock once the instance exists; the inner check
        // stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (IncomingCallManager.class) {
                if (instance == null) {
                    instance = new IncomingCallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 拦截一个来电
     * @param incomingNotification 来电话单
     * @param isForeground 应用是否处于前台
     */
    public static void saveCallSdkInvite (int callType, long millisTime, int callId,
        ILVIncomingNotification incomingNotification, int isScreenOn, boolean isForeground) {
        Logger.logDebug("保存CALLSDK来电信息--callId= "+callId+"---isScreenOn= "+isScreenOn+"---isForeground= "+isForeground);
        // Recreates the list if it was set to null, so the add below always has a list to append
        // to.
        if (interceptedCalls == null) {
            interceptedCalls = new ArrayList<>();
        }
        InterceptCallBean bean = new InterceptCallBean();
        bean.setCallVersion("CALLSDK");
        bean.setCallType(callType);
        bean.setTimestamp(millisTime);
        bean.setCallId(callId);
        // incomingNotification must not be null: its sponsor id, user info and description fill
        // the bean, and the description becomes the call scene later compared with
        // AppConstants.matchVideoKey.
        bean.setUserId(incomingNotification.getSponsorId());
        bean.setUserInfo(incomingNotification.getUserInfo());
        bean.setIsScreenOn(isScreenOn);
        bean.setForeground(isForeground);
        bean.setCallScene(incomingNotification.getNotifDesc());
        bean.setIncomingNotification(incomingNotification);

        // Duplicates are not filtered; a repeated invite is appended again and becomes the newest
        // entry that launchInterceptedCall and checkLockScreenCall read.
        interceptedCalls.add(bean);
        if (!isForeground) {

            // The user info is parsed as JSON; a null, empty or unparsable value, or one without a
            // nickname, falls back to the app name from resources.
            SendCallCustomParam customParam = parseCustomParam(incomingNotification.getUserInfo());
            String nickName = "";

            if (customParam != null && !StringUtils2.isEmpty(customParam.nickname)) {
                nickName = customParam.nickname;
            } else {
                nickName = MiChatApplication.getInstance().getResources().getString(R.string.app_name);
            }
            showCallSdkNotification(nickName,  callType, callId,  incomingNotification);
        }

    }

    /**
     * Works like saveCallSdkInvite but for a CallModel, which must not be null because its room
     * id, sender, custom param and scene fill the bean.
     */
    public static void saveTrtcInvite(CallModel callModel, int isScreenOn, boolean isForeground) {
        Logger.logDebug("保存TRTC来电信息--roomid= "+callModel.aVRoomID+"---isScreenOn= "+isScreenOn+"---isForeground= "+isForeground);

        if (interceptedCalls == null) {
            interceptedCalls = new ArrayList<>();
        }
        InterceptCallBean bean = new InterceptCallBean();
        bean.setCallVersion("TRTC");
        bean.setCallType(callModel.callType);
        bean.setTimestamp(callModel.callDate);
        // The room id serves as the call id, and showTrtcNotification uses the same room id as
        // notification id and PendingIntent request code.
        bean.setCallId(callModel.aVRoomID);
        bean.setUserId(callModel.sender);
        bean.setUserInfo(callModel.CustomParam);
        bean.setIsScreenOn(isScreenOn);
        bean.setForeground(isForeground);
        bean.setCallScene(callModel.callScene);
        bean.setCallModel(callModel);
        interceptedCalls.add(bean);

        if (!isForeground) {
            SendCallCustomParam customParam = parseCustomParam(callModel.CustomParam);
            String nickName = "";
            if (customParam != null && !StringUtils2.isEmpty(customParam.nickname)) {
                nickName = customParam.nickname;
            } else {
                nickName = MiChatApplication.getInstance().getResources().getString(R.string.app_name);
            }
            String connectText = "";
            // callType 1 selects the voice-call text; every other value, not only 2, selects the
            // video-call text.
            if (callModel.callType == 1) {
                connectText = "有新的语音来电";
            } else {
                connectText = "有新的视频来电";
            }
            showTrtcNotification(nickName, connectText, callModel);

        }
    }

    /**
     * Returns null for a null or empty string and for any exception thrown while parsing, after
     * logging the exception message; otherwise returns the parsed object, whose nickname callers
     * check before use.
     */
    public static SendCallCustomParam parseCustomParam(String param) {
        Gson gson = null;
        try {
            gson = new Gson();
            SendCallCustomParam customParam = null;
            if (!StringUtils2.isEmpty(param)) {
                customParam = gson.fromJson(param, SendCallCustomParam.class);
            }
            return customParam;
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            return null;
        }

    }

    /**
     * Empties the whole list, not just the entry behind notificationId, and cancels only that one
     * notification; nothing happens when the list is null.
     */
    public static void clearCallNotification(int notificationId) {
        if (interceptedCalls != null) {
            interceptedCalls.clear();
            notificationManager = (NotificationManager) MiChatApplication.getInstance().getSystemService(MiChatApplication.getInstance().NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }

    //屏幕解锁或应用回到前台时  拉起之前的通话
    public void onScreenEvent(String event) {


        // Events other than "screen_on" and "onActivityStarted" are ignored, as is any event while
        // the list is empty; event must not be null because equals is called on it.
        if (interceptedCalls != null && interceptedCalls.size() > 0) {
            if (event.equals("screen_on")) {
                Logger.logDebug("screen_on 屏幕解锁");
                // The screen-on path waits 1000 ms and goes through the handler, which checks the
                // list again; the activity-start path launches at once.
                handler.sendEmptyMessageDelayed(0, 1000);

            } else if (event.equals("onActivityStarted")) {
                Logger.logDebug("onActivityStarted 应用回到前台");
                launchInterceptedCall();
            }
        }
    }

    /**
     * Requires a non-empty list, otherwise get(size - 1) throws. The delayed message checks the
     * list again.
     */
    private void launchInterceptedCall() {
        int index = interceptedCalls.size() - 1;
        InterceptCallBean bean = interceptedCalls.get(index);
        int callId = bean.getCallId();
        int callType = bean.getCallType();
        String userId = bean.getUserId();
        String userInfo = bean.getUserInfo();
        long timestamp = bean.getTimestamp();
        String callScene = bean.getCallScene();
        int isScreenOn = bean.getIsScreenOn();
        boolean isForeground = bean.isForeground();
        String callVersion = bean.getCallVersion();

        // Shifts the local second count by a stored offset, e.g. local time 1000 s with an offset
        // of -3 gives 997; when the key is absent the default -98765 comes back and the local
        // seconds are used unchanged.
        long timestampDifference = new AppPreferences(AppPreferences.common).getLongWithDefault("KEY_TX_TIMESTAMP_DIFFERENCE", -98765);
        long currentTime = -1;
        if (timestampDifference != -98765) {
            currentTime = System.currentTimeMillis() / 1000 + timestampDifference;
        } else {
            currentTime = System.currentTimeMillis() / 1000;
        }

        if (callVersion.equals("TRTC")) {
            CallModel callModel = bean.getCallModel();
            // Elapsed milliseconds since the invite: currentTime 1010 and callDate 1002 give 8000,
            // under quickDialTimeoutMs (10000), while a callDate of 1000 or earlier gives 10000 or
            // more and launches nothing.
            long startCalltime = (currentTime - callModel.callDate) * 1000;
            if (!StringUtils2.isEmpty(callScene) && callScene.equals(AppConstants.matchVideoKey)) {
                if (startCalltime < quickDialTimeoutMs) {
                    // In the match scene only callType 2 opens a screen; any other type leaves the
                    // entry in the list untouched.
                    if (callType == 2) {
                        Logger.logDebug("trtc 速配 拉起通话");
                        // Each launch first checks whether that activity is already running, so a
                        // second screen event while it is up does not start it again.
                        if (!AppUtil.isActivityRunning(MiChatApplication.getInstance(), TRTCMatchVideoCallActivity.class.getName())) {
                            CallHelper2.launchTrtcMatchCall(ActivityTaskManager.getInstance().getTopContext(), callModel);
                        }
                    }
                }
            } else {
                // Outside the match scene the 40000 ms window applies; callType 2 opens the video
                // screen and any other type the voice screen.
                if (startCalltime < callTimeoutMs) {
                    if (callType == 2) {
                        Logger.logDebug("trtc 其他 拉起视频通话");
                        if (!AppUtil.isActivityRunning(MiChatApplication.getInstance(), TRTCVideoCallActivity.class.getName())) {
                            CallHelper2.launchTrtcVideoCall(ActivityTaskManager.getInstance().getTopContext(), callModel);
                        }
                    } else {
                        Logger.logDebug("trtc 其他 拉起语音通话");
                        if (!AppUtil.isActivityRunning(MiChatApplication.getInstance(), TRTCAudioCallActivity.class.getName())) {
                            CallHelper2.launchTrtcAudioCall(ActivityTaskManager.getInstance().getTopContext(), callModel);
                        }
                    }
                }
            }

        } else {
            ILVIncomingNotification incomingNotification = bean.getIncomingNotification();
            // For these entries the age comes from the notification's own timestamp, not the
            // stored millisTime, and is converted to milliseconds the same way.
            long startCalltime = (currentTime - incomingNotification.getTimeStamp()) * 1000;
            if (!StringUtils2.isEmpty(callScene) && callScene.equals(AppConstants.matchVideoKey)) {
                if (callId > 0 && startCalltime < quickDialTimeoutMs) {
                    Logger.logDebug("callsdk 速配 拉起语音通话");
                    if (!AppUtil.isActivityRunning(MiChatApplication.getInstance(), IliveMatchVideoCallActivity.class.getName())) {
                        CallHelper2.launchCallSdkMatch(ActivityTaskManager.getInstance().getTopContext(), callId, incomingNotification, -1);
                        // currentCallType is set only when a launch actually happens: 2 for the
                        // match and video screens, 1 for voice.
                        MiChatApplication.currentCallType = 2;
                    }
                }
            } else {
                if (callId > 0 && startCalltime < callTimeoutMs) {
                    if (1 == callType) {
                        Logger.logDebug("callsdk 其他 拉起语音通话");
                        if (!AppUtil.isActivityRunning(MiChatApplication.getInstance(), CallAudioActivity.class.getName())) {
                            CallHelper2.launchCallSdkAudio(ActivityTaskManager.getInstance().getTopContext(), callId, userId, userInfo, callScene, -1);
                            MiChatApplication.currentCallType = 1;
                        }
                    } else {
                        Logger.logDebug("callsdk 其他 拉起视频通话");
                        if (!AppUtil.isActivityRunning(MiChatApplication.getInstance(), CallVideoActivity.class.getName())) {
                            CallHelper2.launchCallSdkVideo(ActivityTaskManager.getInstance().getTopContext(), callId, userId, userInfo, callScene, -1);
                            MiChatApplication.currentCallType = 2;
                        }
                    }
                }
            }
        }
    }

    /**
     * 发出Notification的method.
     */
    public static void showCallSdkNotification(String networkNickName, int callType,  int callId,  ILVIncomingNotification incomingNotification) {
        String connectText = "";
        Logger.logDebug("展示CALLSDK通话 通知栏信息");
        Intent intent;
        Notification.Builder builder = new Notification.Builder(MiChatApplication.getInstance());
        // callType 1 builds the voice intent; any other value builds the video intent.
        if (callType == 1) {
            intent = CallHelper2.buildAudioIntent(MiChatApplication.getInstance(), callId, incomingNotification, -1);
            connectText = "有新的语音来电";
        } else {
            intent = CallHelper2.buildVideoIntent(MiChatApplication.getInstance(), callId, incomingNotification, -1);
            connectText = "有新的视频来电";
        }
        // The intent returned by CallHelper2 is changed in place: the main action, launcher
        // category and task flags are added before it is wrapped in the PendingIntent.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // Each call uses its own request code, and FLAG_UPDATE_CURRENT replaces the extras of an
        // existing PendingIntent for the same call.
        PendingIntent pendingIntent = PendingIntent.getActivity(MiChatApplication.getInstance(), callId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(networkNickName).setContentText(connectText)
                .setContentIntent(pendingIntent)
                .setTicker(networkNickName + ":" + connectText)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_logo);

        // From Android O a notification must name a channel, so the fixed channel id is set only
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("yonghuxiaoxi");
        }
        notificationManager = (NotificationManager) MiChatApplication.getInstance().getSystemService(MiChatApplication.getInstance().NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification when it is tapped; because callId is the
        // notify id, a second invite for the same call replaces its notification, and
        // clearCallNotification needs this id to remove it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(callId, notification);
    }

    /**
     * 发出Notification的method.
     */
    public static void showTrtcNotification(String networkNickName, String connectText, CallModel callModel) {
        Logger.logDebug("展示TRTC通话 通知栏信息");
        Notification.Builder builder = new Notification.Builder(MiChatApplication.getInstance());
        // Only callType 1 and 2 set a component; for any other type the intent carries just the
        // main action and the extras.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (callModel.callType == 1) {
            intent.setComponent(new ComponentName(MiChatApplication.getInstance().getPackageName(), TRTCAudioCallActivity.class.getName()));
        } else if (callModel.callType == 2) {
            intent.setComponent(new ComponentName(MiChatApplication.getInstance().getPackageName(), TRTCVideoCallActivity.class.getName()));
        }
        intent.putExtra("callScene", callModel.callScene);
        // The scene, a type of 0 and the whole CallModel travel as extras; with
        // FLAG_UPDATE_CURRENT they replace those of an earlier PendingIntent for the same room.
        intent.putExtra("type", 0);
        intent.putExtra("beingcall_user_model", callModel);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(MiChatApplication.getInstance(), callModel.aVRoomID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(networkNickName).setContentText(connectText)
                .setContentIntent(pendingIntent)
                .setTicker(networkNickName + ":" + connectText)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.app_logo);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("yonghuxiaoxi");
        }
        notificationManager = (NotificationManager) MiChatApplication.getInstance().getSystemService(MiChatApplication.getInstance().NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Posted under the room id, which matches the PendingIntent request code, so each room has
        // at most one such notification at a time.
        notificationManager.notify(callModel.aVRoomID, notification);
    }

    /**
     * ctx and classname must not be null; classname is compared by exact name against a fixed set
     * of activity classes.
     */
    public void checkBackToForeground(Context ctx, String classname) {
        // Nothing happens while CallConfig.isCalling or LiveConstants.paused is set, or when
        // classname equals any of the twelve listed activity classes.
        Logger.logDebug("检查后台回到前台");
        //如果当前不在通话中 跳转到最近一次通话页面
        if (!CallConfig.isCalling && !LiveConstants.paused && !classname.equals(TRTCVideoCallActivity.class.getName())
                && !classname.equals(TRTCAudioCallActivity.class.getName()) && !classname.equals(GiftShopActivity.class.getName())
                 && !classname.equals(PayMoneyActivity.class.getName()) && !classname.equals(PayOrderInfoActivity.class.getName()) && !classname.equals(FastActivity2.class.getName())
                 && !classname.equals(CommonHintDialog.class.getName()) && !classname.equals(H5PayActivity.class.getName()) && !classname.equals(CallVideoActivity.class.getName())
                 && !classname.equals(CallAudioActivity.class.getName())  && !classname.equals(IliveMatchVideoCallActivity.class.getName())
                && !classname.equals(TRTCMatchVideoCallActivity.class.getName())) {
            Logger.logDebug("检查后台回到前台2");
            // The four regular call screens are tried in a fixed order and at most one is brought
            // forward; the two match screens below are checked independently, so one pass can
            // start up to three activities.
            boolean isactivity = ActivityTaskManager.getInstance().isActivityRunning(TRTCVideoCallActivity.class.getName());
            if (isactivity) {
                ctx.startActivity(new Intent(ctx, TRTCVideoCallActivity.class));
            } else {
                isactivity = ActivityTaskManager.getInstance().isActivityRunning(TRTCAudioCallActivity.class.getName());
                if (isactivity) {
                    ctx.startActivity(new Intent(ctx, TRTCAudioCallActivity.class));
                } else {
                    isactivity = ActivityTaskManager.getInstance().isActivityRunning(CallVideoActivity.class.getName());
                    if (isactivity) {
                        ctx.startActivity(new Intent(ctx, CallVideoActivity.class));
                    }else {
                        isactivity = ActivityTaskManager.getInstance().isActivityRunning(CallAudioActivity.class.getName());
                        if (isactivity) {
                            ctx.startActivity(new Intent(ctx, CallAudioActivity.class));
                        }
                    }
                }
            }
            isactivity = ActivityTaskManager.getInstance().isActivityRunning(IliveMatchVideoCallActivity.class.getName());
            if (isactivity) {
                ctx.startActivity(new Intent(ctx, IliveMatchVideoCallActivity.class));
            }
            isactivity = ActivityTaskManager.getInstance().isActivityRunning(TRTCMatchVideoCallActivity.class.getName());
            if (isactivity) {
                ctx.startActivity(new Intent(ctx, TRTCMatchVideoCallActivity.class));
            }
        }
    }

}
