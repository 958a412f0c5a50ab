/*
 * Runs as a keep-alive service that observes the IM MessageEvent, queues each incoming message and
 * shows a notification or in-app popup for it. update() appends a NewMessageBean to
 * pendingMessages and calls processPendingMessages, which drains the queue on a ThreadPool worker
 * through drainPendingMessages into ImMessageDispatcher; the processing flag and this service's
 * monitor coordinate them. notifyNewMessage filters the same message and builds a title and
 * summary, using getMessageSummary for non-text elements. It posts a system notification when the
 * app is in the background, then hands off to showPopup. EventBus events trigger a re-login after
 * reconnection, or a full shutdown when the account is locked.
 */
package com.mm.michat.impush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallBaseActivity;
import com.mm.michat.chat.bean.CallMessageType;
import com.mm.michat.chat.bean.NewMessageBean;
import com.mm.michat.chat.bean.SendFailedBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.common.KeepLiveService.KeepliveService;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.trtc.base.TRTCBaseActivity;
import com.mm.michat.utils.BadgeUtil;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPreferences;
import unnamed.CallManager2;
import unnamed.ChatSummary;
import unnamed.ChatSummaryParser;
import unnamed.Constants;
import unnamed.ApiHosts;
import unnamed.ForegroundTracker;
import unnamed.IRemoteService;
import unnamed.ImageChatMessage;
import unnamed.ImConversationHelper;
import unnamed.ImLoginService;
import unnamed.ImMessageDispatcher;
import unnamed.KeepAliveManager;
import unnamed.LauncherBadge;
import unnamed.LivePrivateMsgDialog3;
import unnamed.LockAccountEvent;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.MessageEvent;
import unnamed.MessageFactory;
import unnamed.MessagePopTip;
import unnamed.NetworkStateEvent;
import unnamed.OtherUserInfoCache;
import unnamed.PushRegistrar;
import unnamed.StringUtils2;
import unnamed.ThreadPool;
import unnamed.TrtcCallManager;

public class IMEventService extends KeepliveService implements Observer, MessagePopTip.DismissListener {

    public static final String TAG = IMEventService.class.getSimpleName();
    /**
     * Static and shared by every instance; onCreate is the only place that changes it, and only to
     * false, after which notifications show a generic text instead of the summary and drop the
     * thumbnail.
     */
    public static boolean showMessageContent = true;
    public ExecutorService executor = null;
    public static String getTag() {
        return TAG;
    }

    public static List<SendFailedBean> sendFailedList = new ArrayList<>();


    /**
     * Runs on every onStartCommand; java.util.Observable.addObserver ignores an observer that is
     * already registered, so repeated starts do not make update() run twice per message.
     */
    private void registerEvent() {
        LogUtils.i(TAG, "registerEvent 开始");
        CallManager2.getInstance().registerListeners(getApplicationContext());
        MessageEvent.getInstance().addObserver(this);
        LogUtils.i(TAG, "registerEvent 结束");
    }

    /**
     * Called only from onCreate: besides the listeners it starts the call session and requests an
     * IM login, neither of which onStartCommand repeats.
     */
    private void registerEventAndLogin() {
        LogUtils.i(TAG, "registerEventAndLogin 开始");
        CallManager2.getInstance().registerListeners(getApplicationContext());
        MessageEvent.getInstance().addObserver(this);
        TrtcCallManager.getInstance().startSession();
        // 请求登录
        ImLoginService.getInstance().requestLogin();

        LogUtils.i(TAG, "registerEventAndLogin 结束");
    }

    private void unregisterEvent() {
        LogUtils.i(TAG, "unregisterEvent 开始");
        MessageEvent.getInstance().deleteObserver(this);
        LogUtils.i(TAG, "unregisterEvent 结束");

    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; onStartCommand
     * returns this value.
     */
    public final int stateFlag = START_STICKY;

    public static String lastTitle;
    public static String lastContent;
    public MessagePopTip popupView;

    /**
     * Set by the lock-account handler; once true, restartService no longer starts the service
     * again.
     */
    public boolean stopped = false;

    public Context context;

    public NotificationManager notificationManager;

    /**
     * Queue of messages awaiting dispatch, guarded by this service's monitor; update() adds to it
     * and drainPendingMessages empties it.
     */
    public List<NewMessageBean> pendingMessages = new ArrayList<>();
    /**
     * True while no drain is running: drainPendingMessages sets it false on entry and the worker
     * stores its true result afterwards, so calls made during a drain return without submitting
     * another worker.
     */
    public boolean processing = true;
    // 新消息在后台排队处理

    public synchronized void processPendingMessages() {
        if (!processing) {
            return;
        }

        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The worker keeps draining until the queue is empty, so messages added while a
                // drain holds the monitor are handled by the next pass. Example: with two messages
                // queued and a third arriving mid-drain, the first pass handles two, the loop then
                // sees size 1 and runs once more.
                while (pendingMessages.size() > 0) {
                    try {
                        // Exceptions are caught inside the loop so one failed pass does not end
                        // the worker while messages remain.
                        processing = drainPendingMessages();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //网络变化监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(NetworkStateEvent event) {
        // Only a connected event with no logged-in IM user and auto-login enabled triggers a new
        // login request.
        if (event != null && event.isConnected()) {
            String id = TIMManager.getInstance().getLoginUser();
            if (StringUtils2.isEmpty(id) && MiChatApplication.needAutoLogin) {
                LogUtils.i("ILIVELoginService", "接受网络变化监听正在登陆LogToILVE");
                ImLoginService.getInstance().requestLogin();
            }
        }
    }

    //封号
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LockAccountEvent event) {
        if (event != null) {
            // Setting stopped first keeps restartService from bringing the service back after the
            // stopSelf below.
            stopped = true;
            String sysParam = new AppPreferences(Constants.SYS_PARAM_PREFS).getStringWithDefault(ApiHosts.SettingApi.SYS_PARAM_URL, "");
            // The push channel is unregistered only when cached system parameters exist; channel,
            // key and app id come from their config block.
            if (!StringUtils2.isEmpty(sysParam)) {
                SysParamBean.ConfigBean config = SysParamBean.paseSysPamData(sysParam).config;
                PushRegistrar.unregister(config.pushchannel, config.pushappkey, config.pushappid);
            }
            // Conversations are cleared, the IM session logged out and its QAL service stopped
            // before the service stops itself.
            ImConversationHelper.clearConversations();
            ImLoginService.getInstance().logoutILive();
            TIMManager.getInstance().stopQALService();
            stopSelf();
        }
    }

    public synchronized boolean drainPendingMessages() {
        try {
            processing = false;
            // Each entry is removed through the iterator before dispatch, so a dispatch that
            // throws still leaves it dequeued; the catch then ends this pass and the worker's loop
            // starts another over what remains.
            for (Iterator<NewMessageBean> iter = pendingMessages.iterator(); iter.hasNext(); ) {
                NewMessageBean element = iter.next();
                Object data = element.getData();
                Observable observable = element.getObservable();
                iter.remove();
                ImMessageDispatcher.filterMessage(observable, data,context);
                Log.i(TAG, "array_list_remove_count  = " + removedCount++);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Always true, and the worker stores it back into processing so the next
        // processPendingMessages call can submit a worker again.
        return true;
    }

    public long removedCount = 0;

    public IMEventService() {
        super();

    }



    /**
     * Restarts the service with an explicit intent unless the account-lock handler has marked it
     * stopped.
     */
    public void restartService() {
        if (!stopped) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), IMEventService.class);
            LogUtils.d("restartService", "LiveServiceA被杀死，重启...");
            startService(intent);
        }
    }


    /**
     * Binder implementation of IRemoteService that reports this service's tag as its name and
     * always answers that it is alive; start and stop do nothing.
     */
    public class ServiceStub extends IRemoteService.Stub {
        @Override
        public String getServiceName() throws RemoteException {
            return getTag();
        }

        @Override
        public boolean isAlive() throws RemoteException {
            return true;
        }

        @Override
        public void start() throws RemoteException {
        }

        @Override
        public void stop() throws RemoteException {
        }

    }


    /**
     * Logs the name reported by the connected remote service through IRemoteService; a
     * RemoteException during that call is only logged.
     */
    public class RemoteServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            LogUtils.i(IMEventService.getTag(), "onServiceConnected---name=" + arg0.getClassName() );
            try {
                IRemoteService mRemoteService = IRemoteService.Stub.asInterface(arg1);
                LogUtils.i(IMEventService.getTag(), "onServiceConnected " + mRemoteService.getServiceName());
            } catch (RemoteException e) {
                Logger.logDebugWithTag("IMEventService", e.getMessage());
                LogUtils.i(IMEventService.getTag(), "onServiceConnected error" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    }


    /**
     * Shows one more than MiChatApplication.unreadCount on both badge helpers without changing
     * that count, so calls in a row show the same number.
     */
    public void updateBadge() {
        BadgeUtil.setCount(MiChatApplication.unreadCount + 1);
        LauncherBadge.applyCount(MiChatApplication.getInstance() , MiChatApplication.unreadCount + 1);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "onCreate");


        EventBus.getDefault().register(this);
        KeepAliveManager.getInstance().keepServiceAlive(this);
        // Listener registration and the login request happen here once; later starts go through
        // onStartCommand, which only re-registers listeners.
        registerEventAndLogin();
        context = this;

        notificationManager = (NotificationManager) MiChatApplication.getInstance()
                .getSystemService(NOTIFICATION_SERVICE);
        // A stored value of 0 for the message-detail setting hides message text in notifications
        // and popups.
        if (AppPreferences.getSysSettingInt(AppPreferences.newMessageDetail) == 0) {
            showMessageContent = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");

        EventBus.getDefault().unregister(this);
        unregisterEvent();

        // The listener is cleared before the popup reference is dropped so a later dismissal does
        // not call onDismiss on a destroyed service.
        if (popupView != null) {
            popupView.setListener(null);
            popupView = null;
        }
        stopForeground(true);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent arg0) {
        // Returns no binder, so clients cannot bind to this service.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtils.i(TAG, "onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.i(TAG, "onStartCommand");
        // Called on every start, including a sticky restart, so the keep-alive and observer
        // registration are renewed each time.
        KeepAliveManager.getInstance().keepServiceAlive(this);

        registerEvent();
        return stateFlag;
    }

    public int receivedTotal = 0;

    @Override
    public void update(Observable observable, Object data) {

        try {

            Log.i(TAG, "recvice_total_num1111 = " + receivedTotal);

            LogUtils.d(TAG, "recvice_total_num1111 = " + receivedTotal);

            // Only MessageEvent notifications are queued and counted; other observables are
            // ignored.
            if (observable instanceof MessageEvent) {
                Log.i(TAG, "recvice_total_num = " + receivedTotal);

                LogUtils.d(TAG, "recvice_total_num = " + receivedTotal);

                receivedTotal++;

                NewMessageBean newMessage = new NewMessageBean();
                newMessage.setObservable(observable);
                newMessage.setData(data);
                // Adding under the monitor keeps the list from changing while drainPendingMessages
                // iterates it.
                synchronized (this) {
                    pendingMessages.add(newMessage);
                }
                processPendingMessages();

                try {
                    // The data is cast to TIMMessage; any other type throws here and is caught
                    // below, after the message has already been queued for dispatch.
                    notifyNewMessage((TIMMessage) data);
                }
                catch (Exception e) {
                    LogUtils.d(TAG, "initPopupView--error---" + e.getMessage());
                }

            }

        }
        catch (Exception e) {
            e.printStackTrace();
            Logger.logErrorWithTag("GROUPTEST",e.getMessage());
        }


    }

    /**
     * Derives the notification text from the first element: image, sound and video get fixed
     * phrases, and other elements are turned into a ChatMessage and mapped by their custom type.
     * Unknown or ignored types and any exception yield an empty string, which makes
     * notifyNewMessage skip the message.
     */
    public String getMessageSummary(TIMMessage timMessage) {
        String content = "";
        try {
            if (timMessage.getElement(0).getType() == TIMElemType.Image) {
                content = "发来一张 [图片]";
            }
            else if (timMessage.getElement(0).getType() == TIMElemType.Sound) {
                content = "发来一条 " + CustomMessage.voiceText;
            }
            else if (timMessage.getElement(0).getType() == TIMElemType.Video) {
                content = "发来一个 " + CustomMessage.smallVideoText;
            }
            else {
                ChatMessage ntm = MessageFactory.createMessage(timMessage, 0L);
                int ntmType = MessageFactory.getCustomMessageType(ntm.getMessage());
                // Types 130 through 136 get no text, so they produce no notification.
                if (ntmType >= 130 && ntmType <= 136) {
                    content = "";
                }
                else if (ntmType == 129) {
                    CallMessageType callMessageType = MessageFactory.getCallMessage(ntm.getMessage());

                    // Call requests produce text only when currentCallType is 1 and CallType is 1
                    // or 2. Otherwise content stays empty.
                    if (MiChatApplication.currentCallType == 1) {
                        if (callMessageType.CallType == 2) {
                            content = "发来一个 " + CustomMessage.videoChatText + "请求";
                        }
                        else if (callMessageType.CallType == 1) {
                            content = "发来一个 " + CustomMessage.voiceChatText + "请求";
                        }
                    }

                }
                else if (ntmType == 814) {
                    content = "发来一条 " + CustomMessage.voiceText;
                }
                else if (ntmType == 815) {
                    content = "发来一个 " + CustomMessage.smallVideoText;
                }
                else if (ntmType == 809) {
                    content = "发来一个 " + CustomMessage.locationText;
                }
                else if (ntmType == 810) {
                    content = "发来一个 " + CustomMessage.photoRequestText;
                }
                else if (ntmType == 804) {
                    content = "发来一个 " + "[消息撤回]";
                }
                else if (ntmType == 801) {
                    content = "发来一个 " + CustomMessage.cardText;
                }
                else if (ntmType == 808) {
                    content = "发来一个 " + CustomMessage.miniGameText;
                }
                else if (ntmType == 800) {
                    content = "发来一个 " + CustomMessage.giftText;
                }
                else if (ntmType == 8907 || ntmType == 8908) {
                    content = "发来一条 " + CustomMessage.truthText;
                }
                else if (ntmType == 8909) {
                    content = "发来一条 " + CustomMessage.honorText;
                }
                else {
                    return ""; // ignore others
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return content;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void notifyNewMessage(TIMMessage msg) {

        // The checks below stop at the first match, so a message is shown only if it passes every
        // one.
        if (msg == null) {
            return;
        }
        try {
            // Group messages leave here, so of the two conversation types accepted further down,
            // only C2C gets past that later check.
            if (msg.getConversation().getType() == TIMConversationType.Group) {
                return;
            }
            if(ImConversationHelper.ignoredPeer.equals(msg.getConversation().getPeer())){
                return;
            }

            // In the foreground, nothing is shown while the message tab is selected, the live
            // private-message dialog is open, or the sender is the current chat or call partner.
            if (ForegroundTracker.getInstance().isInForeground()) {
                if (HomeActivity.selectedTab.equals("message")) {
                    return;
                }
                if(LivePrivateMsgDialog3.isShown){
                    return;
                }
                String fromWho = msg.getConversation().getPeer();
                if (TextUtils.equals(fromWho, MiChatApplication.chattingUserId) || TextUtils.equals(fromWho, MiChatApplication.callSponsorId)||TextUtils.equals(fromWho,
                        TRTCBaseActivity.sCurrentCallId) || TextUtils.equals(fromWho, CallBaseActivity.hostId)) {
                    return;
                }

            }
            // No new notification or popup while a popup is already on screen.
            if (MessagePopTip.popShown) {
                return;
            }
            if (msg.getConversation().getType() != TIMConversationType.Group
                    && msg.getConversation().getType() != TIMConversationType.C2C) {
                return;
            }
            if (LiveConstants.connected) {
                return;
            }
            if (msg.isSelf()) {
                return;
            }

            // Messages whose receive option is receive-without-notify are not shown.
            if (msg.getRecvFlag() == TIMGroupReceiveMessageOpt.ReceiveNotNotify){
                return;
            }

            ChatMessage chatMessage = MessageFactory.createMessage(msg, 0L);
            if (chatMessage == null) {
                return;
            }
            // The badge is bumped before the content check, so a message whose summary turns out
            // empty still updates the badge but gets no notification or popup.
            updateBadge();
            String avatar = "";
            String title = chatMessage.getSender();
            String content;
            String avatarNoticeHTTP = "";
            // Text messages take content, nickname and head photo from the parsed summary; if
            // parsing gives nothing, all three become empty and the content check below skips the
            // message.
            if (msg.getElement(0).getType() == TIMElemType.Text) {
                ChatSummary summary = ChatSummaryParser.parseTextSummary(chatMessage);
                if (summary != null) {
                    content = summary.text;
                    title = summary.nickname;
                    avatarNoticeHTTP = summary.headPhoto;
                }
                else {
                    content = "";
                    title = "";
                    avatarNoticeHTTP = "";
                }
                if (avatarNoticeHTTP == null) {
                    avatarNoticeHTTP = "";
                }
            } else {
                content = getMessageSummary(msg);
            }
            if (StringUtils2.isEmpty(content)) {
                return;
            }
            // Only image messages supply a thumbnail as the popup image.
            if (chatMessage != null && chatMessage instanceof ImageChatMessage) {
                ImageChatMessage imcm = (ImageChatMessage) chatMessage;
                avatar = imcm.getThumbnail();
            }

            OtherUserInfoReqParam otherUserInfoReqParam = OtherUserInfoCache.getUserInfoParam(msg.getConversation().getPeer());
            // The title falls back from the summary nickname to the cached user nickname and then
            // to the sender id.
            if (StringUtils2.isEmpty(title)) {
                if (otherUserInfoReqParam != null && !StringUtils2.isEmpty(otherUserInfoReqParam.nickname)) {
                    title = otherUserInfoReqParam.nickname;
                }

            }
            if (StringUtils2.isEmpty(title)) {
                title = chatMessage.getSender();
            }

            // A cached small head photo overrides the one taken from the text summary.
            if (otherUserInfoReqParam != null && !StringUtils2.isEmpty(otherUserInfoReqParam.smallheadpho)) {
                avatarNoticeHTTP = otherUserInfoReqParam.smallheadpho;
            }


            Log.d(TAG, "recv msg " + content);

            // With message details hidden, a generic text replaces the summary and the thumbnail
            // is dropped.
            if (!showMessageContent) {
                content = "发来一条新消息";
                avatar = "";
            }

            // The system notification is built only in the background; the popup below is
            // attempted in both cases.
            if (!ForegroundTracker.getInstance().isInForeground()) {
                // build notification (DEPRECATED... )
                Notification.Builder builder = new Notification.Builder(MiChatApplication.getInstance());
                Intent intent = new Intent(MiChatApplication.getInstance(), MiChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                OtherUserInfoReqParam personal_info = new OtherUserInfoReqParam();
                personal_info.userid = msg.getConversation().getPeer();
                intent.putExtra("personal_info", personal_info);
                intent.putExtra("Conversation_index", 1);
                RemoteViews mRemoteViews = new RemoteViews
                        (MiChatApplication.getInstance().getPackageName(),
                                R.layout.layout_notice_quicktochat);
                mRemoteViews.setImageViewResource(R.id.iv_notice_header, R.drawable.app_logo);
                mRemoteViews.setTextViewText(R.id.tv_notice_name, title);
                mRemoteViews.setTextViewText(R.id.tv_notice_message, content);
                builder.setContent(mRemoteViews);
                intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP | intent.FLAG_ACTIVITY_SINGLE_TOP );
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras
                // always point to the latest sender.
                PendingIntent pendingIntent = PendingIntent.getActivity(MiChatApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // setDefaults(-1) enables all default sound, vibration and light effects.
                builder.setContentTitle(title)
                        .setContentText(content)
                        .setContentIntent(pendingIntent)
                        .setTicker(title + ":" + content)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(-1)
                        .setSmallIcon(R.drawable.app_logo);
                // From Android O a channel id is required for the notification to be shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId("yonghuxiaoxi");
                }
                Notification notification = builder.build();
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                // A fixed id of 1 means each new notification replaces the previous one instead of
                // stacking.
                notificationManager.notify( 1, notification);
            }

            // The last argument is true when no cached user info exists for the peer.
            if (otherUserInfoReqParam == null) {
                showPopup(title, content, chatMessage.getSender(), avatar, avatarNoticeHTTP, true);
            }
            else {
                showPopup(title, content, chatMessage.getSender(), avatar, avatarNoticeHTTP, false);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "通知栏新消息.e:" + e.getMessage());
        }
    }

    /**
     * Shows the in-app popup, or updates the existing one, unless a popup is showing or the
     * arguments are null.
     */
    private void showPopup(String title, String content, String sender, String avatar, String avatarNoticeHTTP, boolean shouldFetch) {
        try {
            if(MessagePopTip.popShown){
                return;
            }
            // Content equal to the last shown content is dropped until onDismiss clears
            // lastContent; for example, a second "hi" before dismissal does not update the popup.
            if(IMEventService.lastContent != null && lastContent.equals(content) || content == null){
                return;
            }else if(title == null){
                return;
            }else if(sender == null){
                return;
            }
            lastTitle = title;
            lastContent = content;
            // An existing popup is updated in place, so only one popup instance is kept.
            if (popupView != null) {
                popupView.update(title, content, sender, avatar, avatarNoticeHTTP, shouldFetch);
            }else{
                popupView = new MessagePopTip(getApplication(), title, content, sender, avatar, avatarNoticeHTTP, shouldFetch);
                popupView.setListener(this);
                popupView.show();
            }
        }catch (Exception ee){
            ee.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
        // Clearing the last title and content lets the next message show a popup even if its text
        // repeats the previous one.
        IMEventService.lastTitle = null;
        IMEventService.lastContent = null;
        popupView = null;

    }
}
