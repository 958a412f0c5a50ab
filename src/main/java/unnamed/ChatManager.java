/*
 * Sends one-to-one chat messages and reflects their outcome in the chat list. Each send method
 * builds a message and passes it to sendChatMessage, or to a voice or video variant. That path
 * reads stored pay info for the bound user and then sends directly, sends as paid, or asks first
 * in a confirmation dialog. Text-type messages are shown in the list before the send completes and
 * are marked successful or failed when the service replies. With an adapter bound, results update
 * it directly; with none, they are posted on the default EventBus as ChatMessageWrapper events
 * tagged with a status string. The send paths read userId, adapter, list and context set by bind,
 * and release clears most of them.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.google.gson.Gson;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.bean.SendFailedBean;
import com.mm.michat.chat.bean.TruthMessageSendBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.widget.MessageListView;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.impush.IMEventService;
import com.mm.zhiya.R;
import com.tencent.TIMConversationType;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 聊天管理 类
 */

public class ChatManager {

    /**
     * Shared instance, created on first call to getInstance or init and never reset by release.
     */
    public static ChatManager instance;
    /**
     * Read only by showPayDialog; when it or its referent is null, no dialog appears and the paid
     * message is not sent.
     */
    public WeakReference<Context> contextRef;
    /**
     * Decides where every result goes: when non-null it is updated in place, when null the result
     * is posted as an EventBus event instead. Set by bind and cleared by release.
     */
    public ChatAdapter<ChatMessage2> adapter = null;
    /**
     * Used only to attach the one-shot layout listener that scrolls the list after a failed send.
     */
    public MessageListView messageListView = null;
    public static String TAG = "ChatManager";
    /**
     * Peer of the conversation, set by bind. It keys the stored pay and gift JSON, is the target
     * of text and custom sends, and is passed when converting messages to list beans.
     */
    public String userId;

    public static String getTag() {
        return TAG;
    }

    /**
     * Static, so it is shared by every caller of this class. init stores a handler only while this
     * is null, and release sets it back to null.
     */
    public static BindMobileHandler bindHandler;

    /**
     * 获取聊天管理类实例
     *
     * @return instance
     */
    public static ChatManager getInstance() {
        // Unlike init, this never sets bindHandler, so bind-mobile redirects are acted on only
        // after some caller has used init.
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * Returns the same shared instance as getInstance. A second call with a different handler is
     * ignored until release has cleared the first one.
     */
    public static ChatManager init(BindMobileHandler handler) {

        if (instance == null) {
            instance = new ChatManager();
        }
        if (bindHandler == null) {
            bindHandler = handler;
        }

        return instance;
    }

    /**
     * Description 绑定会话用户、上下文、适配器与列表
     */
    public void bind(String userId, WeakReference<Context> contextRef, ChatAdapter<ChatMessage2> adapter,
                     MessageListView listview) {
        // Each call overwrites all four fields, so the most recently bound screen receives all
        // later results.
        this.contextRef = contextRef;
        this.adapter = adapter;
        this.messageListView = listview;
        this.userId = userId;
        LogUtils.log(TAG, "user_id = " + userId);

    }

    /**
     * 清空适配器、上下文引用与绑定处理接口
     */
    public void release() {
        // userId is kept. Because bindHandler is static, clearing it affects every user of the
        // shared instance.
        adapter = null;
        contextRef = null;
        messageListView = null;
        bindHandler = null;
    }

    /**
     * 发送消息，异常时只打印
     */
    public void sendChatMessageSafely(ChatMessage chatMessage) {
        // sendChatMessage already catches Exception itself, so this outer catch only sees errors
        // that escape it.
        try {
            sendChatMessage(chatMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送文本消息
     */
    public void sendText(CharSequence content) {


        try {

            // A null content makes toString throw here; the exception is printed and nothing is
            // sent.
            ChatMessage textChatMessage = new TextChatMessage(content.toString());
            sendChatMessage(textChatMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 发送文本消息
     */
    public void sendTextWithHandler(CharSequence content, BindMobileHandler handler) {


        // Builds the same text message as sendText. Any bind-mobile redirect during the send is
        // passed to the static bindHandler set by init.
        try {

            ChatMessage textChatMessage = new TextChatMessage(content.toString());
            sendChatMessage(textChatMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 发送自定义消息
     */
    public void sendCustomMessage(int type, String desc, int callboxStatus, int giftType, int giftId) {
        try {
            // The five values go straight to the CustomMessage constructor; their meaning is
            // defined there.
            CustomMessage customMessage = new CustomMessage(type, desc, callboxStatus, giftType, giftId);
            sendChatMessage(customMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendCustomText(String content) {
        try {


            // Single-string form of CustomMessage, sent through the common pay-aware path.
            CustomMessage customMessage = new CustomMessage(content);
            sendChatMessage(customMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void sendCustom(CustomMessage.CustomType parmsBean) {

        try {

            // Wraps the given CustomType descriptor and sends it through the common pay-aware
            // path.
            CustomMessage customMessage = new CustomMessage(parmsBean);
            sendChatMessage(customMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送真心话
     * @param callboxMessageBean 真心话bean
     */
    public void sendTruthMessage(TruthMessageSendBean callboxMessageBean, Boolean isVip) {

        try {

            // isVip is passed into the message unchanged; any null handling is left to
            // CustomMessage.
            CustomMessage customMessage = new CustomMessage(callboxMessageBean, isVip);
            sendChatMessage(customMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendTimedCustomMessage(String content, String filed, long showTime) {


        // The constructor call sits outside any try block, so an exception while building the
        // VideoMessage reaches the caller.
        sendChatMessage(new VideoMessage(content, filed, showTime));
    }


    /**
     * Description 发送位置消息
     */
    public void sendLocation(LocationInfoBean infoBean) {

        try {

            ChatMessage customMessage = new CustomMessage(infoBean);
            sendChatMessage(customMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendTimedMessage(String text, String filed) {
        try {


            ChatMessage customMessage = new CustomMessage(text, filed);
            // Integer division gives whole seconds before string concatenation, e.g. 1700000123456
            // ms becomes "1700000123".
            customMessage.setCustomStr(System.currentTimeMillis() / 1000 + "");
            sendChatMessage(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendFlaggedMessage(String strs, boolean isVip) {
        try {

            // The string and flag go to the ImageChatMessage constructor unchanged.
            ChatMessage chatMessage = new ImageChatMessage(strs, isVip);
            sendChatMessage(chatMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendTimedSystemMessage(String content, String fileId, long showTime) {

        // Builds a VideoMessage from the same three arguments and sends it through
        // sendChatMessage, without a surrounding try block.
        sendChatMessage(new VideoMessage(content, fileId, showTime));
    }

    /**
     * 发送礼物消息
     */
    public void sendGiftMessage(GiftInfoBean giftInfo) {
        // A null gift sends nothing and reports nothing.
        if (giftInfo != null) {
            // Passes the bound userId together with the gift's image, count, id, name, animation
            // and price.
            CustomGiftInfo customGiftInfo = new CustomGiftInfo(giftInfo.image, userId, giftInfo.count,
                    giftInfo.id, giftInfo.name, giftInfo.animation, giftInfo.price);
            sendChatMessage(new CustomMessage(customGiftInfo));
        }
    }


    /**
     * Parses the same stored field that fetchPayInfo reads, this time as a SendGiftBean. It
     * returns null when nothing is stored or parsing throws.
     */
    public SendGiftBean fetchGiftBean() {

        SendGiftBean bean = null;
        try {

            // Looked up by the bound userId, so calling before bind passes a null id.
            String json = ChatRecordHelper.getMessageField(userId);
            Log.i(TAG, "charge result = " + json);
            if (json != null) {
                Gson gson = new Gson();
                bean = gson.fromJson(json, SendGiftBean.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;

    }

    /**
     * Passes a null message, so the order-based zeroing of Num never applies here.
     */
    public MsgPay getPayInfo() {
        return fetchPayInfo(null);
    }

    /**
     * Reads the JSON stored for userId and builds a MsgPay from title, hint, Ext, userid and Num.
     * A missing key makes the org.json getter throw JSONException, which is caught, so the result
     * is null. A null result means the message is sent unpaid.
     */
    public MsgPay fetchPayInfo(final ChatMessage chatMessage) {

        MsgPay msgPay = null;

        try {
            String json = ChatRecordHelper.getMessageField(userId);
            Log.i(TAG, "charge result ，user_id：" + userId + " jsonData:" + json);
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);

                String title = jsonObject.getString("title");
                String hint = jsonObject.getString("hint");
                String ext = jsonObject.getString("Ext");
                String userid = jsonObject.getString("userid");
                // Num becomes the cost recorded on a paid message after a successful send.
                double num = jsonObject.getDouble("Num");

                // 消息 order 大于 0 且性别不为 "2" 时费用记为 0
                if (chatMessage != null && chatMessage.getOrder() > 0L && !TextUtils.equals(UserSession.getSex(), "2")) {
                    // For example, a message with order 3 and sex "1" is recorded at cost 0. With
                    // sex "2", a stored Num of 5.0 is kept.
                    num = 0;
                }

                if (title != null && hint != null && ext != null && userid != null) {
                    msgPay = new MsgPay(title, hint, ext, userid, num);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msgPay;
    }

    /**
     * With no adapter, the "success" event carries the message without SUCCESS set, so the
     * receiver must apply it.
     */
    public void onSendSuccess(final ChatMessage2 chatMessage2) {
        try {
            if (adapter != null) {
                chatMessage2.setSendStatus(MessageSendStatus.SUCCESS);
                // The message was already inserted through addToAdapter; this call is how the
                // adapter learns the final status.
                adapter.addMessageToEnd(chatMessage2);

            } else {
                EventBus.getDefault().post(new ChatMessageWrapper(chatMessage2, "success"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks the message FAILED with the service's code and text, or posts a "failed" event
     * carrying them. In both branches a scroll is queued for the next layout pass and the failure
     * is added to a shared list.
     */
    public void onSendFailed(final ChatMessage2 chatMessage2, final int code, final String message) {
        try {
            if (adapter != null) {
                chatMessage2.setSendStatus(MessageSendStatus.FAILED);
                chatMessage2.setErrorCode(code);
                chatMessage2.setErrorMessage(message);
                // The listener is registered before the message is added, so the scroll runs on
                // the layout pass that the change triggers.
                registerLayoutListener();
                adapter.addMessageToEnd(chatMessage2);
            } else {
                // The listener checks adapter again when layout happens, so it scrolls only if an
                // adapter has been bound by then.
                registerLayoutListener();
                EventBus.getDefault().post(new ChatMessageWrapper(chatMessage2, code, message, "failed"));
            }

            // Appended in both branches. Each failure adds one entry to
            // IMEventService.sendFailedList, with no duplicate check here.
            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(chatMessage2.getMsgId());
            sendFailedBean.setMsg_seq(chatMessage2.getMsgSeq());
            sendFailedBean.setUser_id(chatMessage2.getUserId());
            IMEventService.sendFailedList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With pay info, the paid amount Num is stored as the message cost, e.g. 0 after the
     * order-based zeroing in fetchPayInfo. Without it, only the status is set.
     */
    public void onPaySuccess(final ChatMessage2 chatMessage2, MsgPay msgApy) {

        try {

            if (adapter != null) {

                if (msgApy != null) {
                    chatMessage2.setSendStatus(MessageSendStatus.SUCCESS);
                    chatMessage2.setCost(msgApy.Num);
                } else {
                    chatMessage2.setSendStatus(MessageSendStatus.SUCCESS);
                }

                adapter.addMessageToEnd(chatMessage2);
            } else {

                // The event carries the MsgPay so the receiver can apply the cost itself.
                EventBus.getDefault().post(new ChatMessageWrapper(chatMessage2, msgApy, "success"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call adds a new listener. Several failures before one layout pass therefore queue
     * several scroll calls, each removing itself after running once.
     */
    private void registerLayoutListener() {
        try {
            if (messageListView != null) {
                messageListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (messageListView != null && messageListView.getViewTreeObserver() != null) {
                            // Removing itself inside the callback keeps the listener from
                            // scrolling the list again on later layouts.
                            messageListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        if (adapter != null) {
                            // Called with true, the same argument every failure path in this class
                            // uses.
                            adapter.scrollToTop(true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a newly sent message into the list, or posts an "add" event when no adapter is
     * bound. The send paths run it through AsyncTaskHelper rather than calling it directly.
     */
    public void addToAdapter(final ChatMessage2 chatMessage2) {
        try {
            if (adapter != null) {
                if (chatMessage2 != null) {
                    // The show time is worked out against the adapter's first message. When the
                    // list is empty, 0 is used as the reference time.
                    if (adapter.getFirstMessage() != null) {
                        chatMessage2.updateShowTime(chatMessage2.getSendTime(), adapter.getFirstMessage().getSendTime());
                    } else {

                        chatMessage2.updateShowTime(chatMessage2.getSendTime(), 0L);
                    }
                }


                // Insertion goes through addMessage with true. Send results later use
                // addMessageToEnd, or the voice and video update calls.
                adapter.addMessage(chatMessage2, true);

            } else {
                EventBus.getDefault().post(new ChatMessageWrapper(chatMessage2, "add"));
                Logger.logDebugWithTag(TAG, "mAdapter 聊天的适配器列表为空");
                LogUtils.log(TAG, "mAdapter 聊天的适配器列表为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logDebugWithTag(TAG, "添加到mAdapter 聊天的适配器列表失败---" + e.getMessage());
            LogUtils.log(TAG, "添加到mAdapter 聊天的适配器列表失败---" + e.getMessage());

        }
    }

    /**
     * 发送消息的公用方法
     */
    public void sendChatMessage(final ChatMessage chatMessage) {

        try {
            MsgPay msgpay = fetchPayInfo(chatMessage);
            if (msgpay == null) {

                sendMessage(chatMessage, new ResultCallback() {
                    @Override
                    public void onResult(int retCode, String redirectUrl) {
                        handleRedirect(retCode, redirectUrl);
                        if (retCode == ResultCode.CODE_BIND_MOBILE) {
                            if (bindHandler != null && redirectUrl.contains("in://bindmobile")) {
                                bindHandler.onBindMobile(chatMessage.getContentType());
                            }
                        }
                    }
                });


            } else {

                // TextUtils.isEmpty treats both null and "" as empty.
                if (TextUtils.isEmpty(msgpay.title) || TextUtils.isEmpty(msgpay.hint)) {

                    sendWithPay(chatMessage, msgpay,
                            new ResultCallback() {
                                @Override
                                public void onResult(int retCode, String redirectUrl) {
                                    handleRedirect(retCode, redirectUrl);
                                    if (retCode == ResultCode.CODE_BIND_MOBILE) {
                                        if (bindHandler != null && redirectUrl.contains("in://bindmobile")) {
                                            bindHandler.onBindMobile(chatMessage.getContentType());
                                        }
                                    }
                                }
                            });
                } else {
                    // Nothing is sent here. The send happens only if the user confirms in
                    // showPayDialog.
                    showPayDialog(msgpay.title, msgpay.hint, chatMessage, msgpay);
                }
            }


            // Runs right after the branch above, whatever it chose. The event is therefore posted
            // before the asynchronous send finishes, and also when only the dialog was shown.
            SendGiftBean bean = fetchGiftBean();
            if (bean != null) {

                EventBus.getDefault().post(new GiftSentEvent2(bean));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Sends a message as paid. It stamps the sender's custom string, works out the list type from
     * the extra info, converts the message to a list bean, queues its insertion, then sends
     * through sendPaidMessage. Success goes to onPaySuccess with the pay info; failure goes to
     * onSendFailed and then to callback, if callback is non-null.
     */
    public void sendWithPay(final ChatMessage chatMessage, final MsgPay pay,
                            final ResultCallback callback) {

        try {


            // Overwrites any custom string set earlier with one built from the current user's
            // info.
            chatMessage.setCustomStr(MiChatActivity.buildCustomStr(UserSession
                    .getUserInfo()));
            int messageType = ChatMessageParser.parseMessageType(chatMessage.getExtraInfo());


            final ChatMessage2 chatMessage2 = ChatRecordHelper.convertToBean(chatMessage, userId, messageType);


            // Insertion is posted to the main thread, and the network send below starts without
            // waiting for it.
            AsyncTaskHelper.run(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addToAdapter(chatMessage2);
                    return null;
                }
            }, AsyncTaskHelper.EXECUTOR);
            // A new service object is created for each send, targeting the bound userId as a
            // one-to-one conversation.
            ChatService chatService = new ChatService(userId, TIMConversationType.C2C);

            chatService.sendPaidMessage(chatMessage, pay, new HttpCallback2<ChatMessage>() {
                @Override
                public void onSuccess(final ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + adapter);

                    onPaySuccess(chatMessage2, pay);

                }

                @Override
                public void onFail(int error, String msg) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + msg);

                    onSendFailed(chatMessage2, error, msg);

                    if (callback != null) {
                        callback.onResult(error, msg);
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The unpaid counterpart of sendWithPay. It prepares, converts and inserts the message the
     * same way, but sends through sendMessage and reports success through onSendSuccess.
     */
    public void sendMessage(final ChatMessage chatMessage, final ResultCallback callback) {

        try {


            chatMessage.setCustomStr(MiChatActivity.buildCustomStr(UserSession
                    .getUserInfo()));
            int messageType = ChatMessageParser.parseMessageType(chatMessage.getExtraInfo());


            final ChatMessage2 chatMessage2 = ChatRecordHelper.convertToBean(chatMessage, userId, messageType);


            // As in sendWithPay, insertion is queued, so the service reply can be handled before
            // or after the row appears.
            AsyncTaskHelper.run(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addToAdapter(chatMessage2);
                    return null;
                }
            }, AsyncTaskHelper.EXECUTOR);
            ChatService chatService = new ChatService(userId, TIMConversationType.C2C);

            chatService.sendMessage(chatMessage, new HttpCallback2<ChatMessage>() {
                @Override
                public void onSuccess(final ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + adapter);

                    onSendSuccess(chatMessage2);

                }

                @Override
                public void onFail(int error, String msg) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + msg);

                    onSendFailed(chatMessage2, error, msg);

                    if (callback != null) {
                        callback.onResult(error, msg);
                    }
                    // The failure is also passed to SendFailReporter with its code. Of all the
                    // paths here, only this unpaid text path does so.
                    SendFailReporter.getInstance().onSendFailed(chatMessage2, error);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Acts only on CODE_REDIRECT and ignores every other code. The returned text is decoded with
     * ByteTransform and parsed as an API response. If it contains "gotourl", that value from the
     * response data is decoded again and opened through DeepLinkHandler using the application
     * context. Any error is printed and swallowed.
     */
    public void handleRedirect(int retCode, String redirectUrl) {
        try {
            if (retCode == ResultCode.CODE_REDIRECT) {
                // 处理跳转url
                String strContent = ByteTransform.decode(redirectUrl);
                BaseResponse response = ApiHelper
                        .parseResponse(strContent);
                if (strContent.contains("gotourl")) {
                    String gotoUrl = ByteTransform.decode(response.getData().getAsJsonObject().get("gotourl").getAsString());
                    DeepLinkHandler.handleUrl(gotoUrl, MiChatApplication.getInstance());
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the user before a paid send, using hint as the body and title as the heading. On
     * confirm, it dismisses the dialog and sends through sendWithPay, handling only redirects. On
     * cancel, it posts CancelPayTextEvent for text messages only and then dismisses.
     */
    public void showPayDialog(String title, String content, final ChatMessage chatMessage, final MsgPay pay) {

        try {


            if (contextRef != null && contextRef.get() != null) {
                new ConfirmDialog(contextRef.get(), R.style.CustomDialog, content, new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                        if (confirm) {

                            dialog.dismiss();

                            // This callback does not check for the bind-mobile code that
                            // sendChatMessage handles, so that redirect is not passed to
                            // bindHandler from here.
                            sendWithPay(chatMessage, pay,
                                    new ResultCallback() {
                                        @Override
                                        public void onResult(int retCode, String redirectUrl) {

                                            handleRedirect(retCode, redirectUrl);
                                        }
                                    });

                        } else {

                            if (chatMessage instanceof TextChatMessage) {
                                EventBus.getDefault().post(new CancelPayTextEvent(chatMessage.getContentType(), userId));
                            }
                            dialog.dismiss();
                        }

                    }
                }).setTitleText(title).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only adds a list row built from the voice bean; nothing is sent over the network here.
     * sendVoiceMessage later reports results through adapter.updateVoiceMessage instead of adding
     * another row.
     */
    public void sendVoice(MessageVoiceBean bean) {


        try {

            final ChatMessage2 message = ChatRecordHelper.fromVoiceBean(bean);

            AsyncTaskHelper.run(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addToAdapter(message);
                    return null;
                }
            }, AsyncTaskHelper.EXECUTOR);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Video counterpart of sendVoice: adds a local row from the bean without sending.
     */
    public void sendVideo(MessageVideoBean bean) {


        try {

            final ChatMessage2 message = ChatRecordHelper.fromVideoBean(bean);

            AsyncTaskHelper.run(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    addToAdapter(message);
                    return null;
                }
            }, AsyncTaskHelper.EXECUTOR);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Applies the same three-way pay choice as sendChatMessage, for a voice message described by
     * bean. It does not post the gift event or handle the bind-mobile code.
     */
    public void sendVoiceMessage(ChatMessage chatMessage, final MessageVoiceBean bean) {
        try {
            final MsgPay msgPay = fetchPayInfo(chatMessage);
            Log.i(TAG, "msgPay = " + msgPay);
            if (msgPay == null) {


                sendVoiceWithCallback(chatMessage, bean,
                        new ResultCallback() {
                            @Override
                            public void onResult(int retCode, String redirectUrl) {
                                handleRedirect(retCode, redirectUrl);
                            }
                        });

            } else {

                // equals is safe to call here because fetchPayInfo builds a MsgPay only from
                // values the JSON getters returned.
                if (msgPay.title.equals("") || msgPay.hint.equals("")) {

                    sendVoiceWithPay(chatMessage, bean, msgPay,
                            new ResultCallback() {
                                @Override
                                public void onResult(int retCode, String redirectUrl) {
                                    handleRedirect(retCode, redirectUrl);
                                }
                            });
                } else {
                    showPayDialog(msgPay.title, msgPay.hint, chatMessage, msgPay);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Paid voice send, addressed to the bean's target id rather than the bound userId. It inserts
     * no row and expects the one from sendVoice. Unlike sendWithPay, it calls callback without a
     * null check, so callback must be non-null.
     */
    public void sendVoiceWithPay(final ChatMessage chatMessage, final MessageVoiceBean messageVoiceBean, final MsgPay pay, final ResultCallback callback) {

        try {


            ChatService chatService = new ChatService(messageVoiceBean.getTarget_id(), TIMConversationType.C2C);


            chatMessage.setCustomStr(MiChatActivity.buildCustomStr(UserSession
                    .getUserInfo()));

            // Converted with the fixed type value 814 instead of one parsed from the extra info.
            final ChatMessage2 chatMessage2 = ChatRecordHelper.convertToBean(chatMessage, messageVoiceBean.getTarget_id(), 814);

            chatService.sendPaidMessage(chatMessage, pay, new HttpCallback2<ChatMessage>() {
                @Override
                public void onSuccess(final ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + adapter);

                    onVoiceSendSuccess(chatMessage2, pay, messageVoiceBean);

                }

                @Override
                public void onFail(int error, String msg) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + msg);

                    onVoiceSendFailed(chatMessage2, error, msg, messageVoiceBean);

                    callback.onResult(error, msg);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Unpaid voice send. It is the same as sendVoiceWithPay except that it uses sendMessage and
     * reports success with no pay info.
     */
    public void sendVoiceWithCallback(final ChatMessage chatMessage, final MessageVoiceBean messageVoiceBean, final ResultCallback callback) {

        try {

            Log.i(TAG, "start  = sendCustomVoiceMsgEx");
            ChatService chatService = new ChatService(messageVoiceBean.getTarget_id(), TIMConversationType.C2C);

            chatMessage.setCustomStr(MiChatActivity.buildCustomStr(UserSession
                    .getUserInfo()));
            final ChatMessage2 chatMessage2 = ChatRecordHelper.convertToBean(chatMessage, messageVoiceBean.getTarget_id(), 814);


            Log.i(TAG, "start  = sendCustomVoiceMsgEx 1111");

            chatService.sendMessage(chatMessage, new HttpCallback2<ChatMessage>() {
                @Override
                public void onSuccess(final ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + adapter);

                    onVoiceSendSuccess(chatMessage2, null, messageVoiceBean);

                }

                @Override
                public void onFail(int error, String msg) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + msg);

                    onVoiceSendFailed(chatMessage2, error, msg, messageVoiceBean);


                    callback.onResult(error, msg);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the voice row sent and fills in its voice fields from the bean before asking the
     * adapter to update the row. With no adapter bound, it posts a "voicesuccess" event carrying
     * the pay info and bean.
     */
    public void onVoiceSendSuccess(final ChatMessage2 chatMessage2, MsgPay msgApy, MessageVoiceBean messageVoiceBean) {

        try {

            if (adapter != null) {

                if (msgApy != null) {
                    chatMessage2.setSendStatus(MessageSendStatus.SUCCESS);
                    chatMessage2.setCost(msgApy.Num);
                } else {
                    chatMessage2.setSendStatus(MessageSendStatus.SUCCESS);
                }


                chatMessage2.setMessageType(MessageConstants.TYPE_VOICE);
                chatMessage2.setTargetId(messageVoiceBean.getTarget_id());
                chatMessage2.setDuration(1);
                chatMessage2.setReadTime(0L);
                // Set to 0 first and then overwritten two lines below with the bean's duration, so
                // the bean's value is the one kept.
                chatMessage2.setVoiceDuration(0);
                chatMessage2.setVoicePath(messageVoiceBean.getFilePath());
                chatMessage2.setVoiceDuration(messageVoiceBean.getDuration());
                chatMessage2.setLocalPath(messageVoiceBean.getFilePath());

                adapter.updateVoiceMessage(chatMessage2, messageVoiceBean);

            } else {
                EventBus.getDefault().post(new ChatMessageWrapper(chatMessage2, msgApy, messageVoiceBean, "voicesuccess"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the voice row failed and queues the scroll. With no adapter bound, it posts a
     * "voicefailed" event instead. It then adds a failure entry to the shared list.
     */
    public void onVoiceSendFailed(final ChatMessage2 chatMessage2, final int code, final String message, MessageVoiceBean messageVoiceBean) {
        try {
            if (adapter != null) {
                chatMessage2.setSendStatus(MessageSendStatus.FAILED);
                chatMessage2.setErrorCode(code);
                chatMessage2.setErrorMessage(message);
                // The bean's message id is copied only in this branch. The failure entry below
                // therefore carries the bean's id only when an adapter is bound.
                chatMessage2.setMsgId(messageVoiceBean.getMsg_id());
                registerLayoutListener();


                adapter.updateVoiceMessage(chatMessage2, messageVoiceBean);
            } else {
                registerLayoutListener();

                EventBus.getDefault().post(new ChatMessageWrapper(chatMessage2, code, message, messageVoiceBean, "voicefailed"));
            }

            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(chatMessage2.getMsgId());
            sendFailedBean.setMsg_seq(chatMessage2.getMsgSeq());
            sendFailedBean.setUser_id(chatMessage2.getUserId());
            IMEventService.sendFailedList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Video counterpart of sendVoiceMessage, with the same pay choice and redirect-only callbacks.
     */
    public void sendVideoMessage(ChatMessage chatMessage, final MessageVideoBean bean) {
        try {

            final MsgPay msgPay = fetchPayInfo(chatMessage);
            if (msgPay == null) {


                sendVideoWithCallback(chatMessage, bean,
                        new ResultCallback() {
                            @Override
                            public void onResult(int retCode, String redirectUrl) {
                                handleRedirect(retCode, redirectUrl);
                            }
                        });

            } else {

                if (msgPay.title.equals("") || msgPay.hint.equals("")) {

                    sendVideoWithPay(chatMessage, bean, msgPay,
                            new ResultCallback() {
                                @Override
                                public void onResult(int retCode, String redirectUrl) {
                                    handleRedirect(retCode, redirectUrl);
                                }
                            });
                } else {
                    showPayDialog(msgPay.title, msgPay.hint, chatMessage, msgPay);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paid video send to the bean's target id. Like the voice variant, it inserts no row and calls
     * callback without a null check.
     */
    public void sendVideoWithPay(final ChatMessage chatMessage, final MessageVideoBean bean, final MsgPay pay, final ResultCallback callback) {

        try {


            ChatService chatService = new ChatService(bean.getTarget_id(), TIMConversationType.C2C);


            chatMessage.setCustomStr(MiChatActivity.buildCustomStr(UserSession
                    .getUserInfo()));

            // Converted with the fixed type value 815 instead of one parsed from the extra info.
            final ChatMessage2 chatMessage2 = ChatRecordHelper.convertToBean(chatMessage, bean.getTarget_id(), 815);

            chatService.sendPaidMessage(chatMessage, pay, new HttpCallback2<ChatMessage>() {
                @Override
                public void onSuccess(final ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + adapter);

                    onVideoSendSuccess(chatMessage2, pay, bean);

                }

                @Override
                public void onFail(int error, String msg) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + msg);

                    onVideoSendFailed(chatMessage2, error, msg, bean);

                    callback.onResult(error, msg);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unpaid video send through sendMessage. It reports success with no pay info.
     */
    public void sendVideoWithCallback(final ChatMessage chatMessage, final MessageVideoBean bean, final ResultCallback callback) {

        try {


            ChatService chatService = new ChatService(bean.getTarget_id(), TIMConversationType.C2C);

            chatMessage.setCustomStr(MiChatActivity.buildCustomStr(UserSession
                    .getUserInfo()));
            final ChatMessage2 chatMessage2 = ChatRecordHelper.convertToBean(chatMessage, bean.getTarget_id(), 815);

            chatService.sendMessage(chatMessage, new HttpCallback2<ChatMessage>() {
                @Override
                public void onSuccess(final ChatMessage data) {
                    Log.i(TAG, "chatService.sendMessage ok mAdapter = " + adapter);

                    onVideoSendSuccess(chatMessage2, null, bean);

                }

                @Override
                public void onFail(int error, String msg) {
                    Log.i(TAG, "sendMessage failed  error = " + error + " msessage = " + msg);

                    onVideoSendFailed(chatMessage2, error, msg, bean);


                    callback.onResult(error, msg);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the video row sent and fills in its video fields before the adapter updates the row.
     * With no adapter bound, it posts a "videosuccess" event.
     */
    public void onVideoSendSuccess(final ChatMessage2 chatMessage2, MsgPay msgApy, MessageVideoBean messageVideoBean) {

        try {

            if (adapter != null) {

                if (msgApy != null) {
                    chatMessage2.setSendStatus(MessageSendStatus.SUCCESS);
                    chatMessage2.setCost(msgApy.Num);
                } else {
                    chatMessage2.setSendStatus(MessageSendStatus.SUCCESS);
                }

                chatMessage2.setMessageType(MessageConstants.TYPE_VIDEO);
                chatMessage2.setTargetId(messageVideoBean.getTarget_id());
                chatMessage2.setDuration(1);
                chatMessage2.setReadTime(0L);
                chatMessage2.setVoiceDuration(0);
                chatMessage2.setLocalPath(messageVideoBean.getVideofilePath());
                chatMessage2.setCoverPath(messageVideoBean.getConverfilePath());
                // Replaces the 1 set a few lines above, so the row ends up with the bean's
                // duration.
                chatMessage2.setDuration(messageVideoBean.getDuration());


                adapter.updateVideoMessage(chatMessage2, messageVideoBean);

            } else {
                EventBus.getDefault().post(new ChatMessageWrapper(chatMessage2, msgApy, messageVideoBean, "videosuccess"));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirrors onVoiceSendFailed for video, including copying the bean's message id only in the
     * adapter branch.
     */
    public void onVideoSendFailed(final ChatMessage2 chatMessage2, final int code, final String message, MessageVideoBean messageVideoBean) {
        try {
            if (adapter != null) {
                chatMessage2.setSendStatus(MessageSendStatus.FAILED);
                chatMessage2.setErrorCode(code);
                chatMessage2.setErrorMessage(message);
                chatMessage2.setMsgId(messageVideoBean.getMsg_id());
                registerLayoutListener();


                adapter.updateVideoMessage(chatMessage2, messageVideoBean);
            } else {
                registerLayoutListener();

                EventBus.getDefault().post(new ChatMessageWrapper(chatMessage2, code, message, messageVideoBean, "videofailed"));
            }

            SendFailedBean sendFailedBean = new SendFailedBean();
            sendFailedBean.setMsg_id(chatMessage2.getMsgId());
            sendFailedBean.setMsg_seq(chatMessage2.getMsgSeq());
            sendFailedBean.setUser_id(chatMessage2.getUserId());
            IMEventService.sendFailedList.add(sendFailedBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
