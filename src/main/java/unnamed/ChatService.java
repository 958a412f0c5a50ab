/*
 * Wraps one IM conversation with a single peer and routes outgoing messages, history paging,
 * drafts, unread counts and local user lookups through it. The constructor may first restart the
 * IM service and try to recover the login, then binds the conversation field that the other
 * instance methods use. Most send methods share one shape: optionally play a send sound, hand the
 * message to the conversation, then on the asynchronous result update the message status, run
 * shared failure handling and notify the caller's callback. The message is tracked right after the
 * send is issued. Failure handling decides by error code whether to report the failure, recover
 * the IM SDK or log in again, and its recovery step is shared with the constructor.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.model.OtherUserModel_Table;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.impush.IMEventService;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveSDK;

import java.util.ArrayList;
import java.util.List;

public class ChatService {

    public static final String TAG = "ChatService";
    /**
     * Shared by all instance methods; it is public and is replaced by sendKeepAliveMessage when
     * its type is null, so later sends from any method go to the replacement.
     */
    public TIMConversation conversation;
    /**
     * Starts empty and is set to the constructor's peer id; it is passed to failure handling for
     * reporting and logging, and is not used to pick the conversation.
     */
    public String peerId = "";
    /**
     * Number of messages requested per history page in loadMessageHistory.
     */
    public static final int MESSAGE_PAGE_SIZE = 20;

    /**
     * Recovery runs only when no IM user is logged in and the application asks for auto login; in
     * either case the conversation is fetched afterwards, with the given type and peer id.
     */
    public ChatService(String chatPeerId, TIMConversationType type) {
        // IM登录账户为空且需要自动登录时，先确保IM服务启动并恢复IM
        if (StringUtils2.isEmpty((CharSequence) TIMManager.getInstance().getLoginUser()) && MiChatApplication.needAutoLogin) {
            // Asks for the IM event service only when it is not already running.
            if(!AppUtil.isServiceRunning(MiChatApplication.getInstance(),IMEventService.class.getName())){
                MiChatApplication.getInstance().startImService();
            }

            // Code 0 only appears in the recovery log lines; it does not select a branch.
            recoverFromImError(0);

            LogUtils.logDebug(TAG,"IM登录账户为空的情况下获取用户会话");
            Logger.logDebugWithTag(TAG,"IM重新登录账户");
        } else  {
            Logger.logDebugWithTag(TAG,"IM登录账户正常或者不需要自动登录");
        }
        this.conversation = TIMManager.getInstance().getConversation(type, chatPeerId);

        this.peerId = chatPeerId;
    }

    /**
     * Same as sendMessage except that the pay record is attached to the success status update and
     * the success is logged with the message id and sequence.
     */
    public void sendPaidMessage(ChatMessage wrapper, MsgPay mpay, HttpCallback2<ChatMessage> callback) {
        int voiceType = AppPreferences.getSysSettingInt(AppPreferences.newMessageVoice);
        if(voiceType==1) {
            // With the new-message sound setting at 1, the send sound plays for any wrapper that
            // is not a VoiceMessage, and only when no audio player is active; other setting values
            // play nothing.
            if(!(wrapper instanceof VoiceMessage))
            {
                if(!AudioPlayer.hasPlayer())
                {
                    AudioPlayer.playRawResource(AudioPlayer.SEND_MESSAGE_RES);
                }
            }
        }
          conversation.sendMessage(wrapper.getMessage(), new TIMValueCallBack<TIMMessage>() {
          @Override
          public void onSuccess(TIMMessage timMessage) {
                Logger.logError("onSuccess---->msg"+timMessage);
              LogUtils.logInfo(TAG,"sendMessage  onSuccess ---->MsgId()="+wrapper.getMsgId()+", MsgSeq="+wrapper.getSeq());
                // Success is recorded with code 1 and an empty description; the pay record goes
                // only with success, while failure below passes null.
                MessageStatusManager.getInstance().updateSendStatus(wrapper,true,1,"",mpay);
              if(callback!=null)
              {
                  callback.onSuccess(wrapper);
              }

          }

          @Override
          public void onError(int i, String s) {
            Logger.logError("onError---->code="+i+", desc="+s);
            LogUtils.logInfo(TAG,"sendMessage onError---->code="+i+", desc="+s);
              // Failure handling runs before the status update and the caller's callback; the
              // empty command makes this failure eligible for error reporting.
              ChatService.this.handleSendFailure(i,s,wrapper,peerId,"");

              MessageStatusManager.getInstance().updateSendStatus(wrapper,false,i,s,null);
              if(callback!=null)
              {
                  callback.onFail(i,s);
              }
          }
    });

    // Called right after the send is handed to the conversation, not from the callbacks, so the
    // message is tracked whether the send later succeeds or fails.
    MessageTracker.getInstance().trackMessage(wrapper.getMessage());

    }

    /**
     * Sends a keep-alive message with no sound and no status update; only the callback learns the
     * result.
     */
    public void sendKeepAliveMessage(ChatMessage wrapper, HttpCallback2<ChatMessage> callback){
        // If the conversation has no type, it is replaced with a one-to-one conversation for the
        // peer held in ImConversationHelper.peerId, and the field keeps this replacement for later
        // calls.
        if(null == conversation.getType()){
            this.conversation  = TIMManager.getInstance().getConversation(TIMConversationType.C2C, ImConversationHelper.peerId);
        }
        conversation.sendMessage(wrapper.getMessage(), new TIMValueCallBack<TIMMessage>() {


            @Override
              public void onSuccess(TIMMessage timMessage) {
                  Logger.logError("onSuccess---->msg"+timMessage);
                  if(callback!=null)
                  {
                      callback.onSuccess(wrapper);
                  }
              }

              @Override
              public void onError(int i, String s) {
                  // Here the callback is told before failure handling runs; the non-empty
                  // "keeplive" command keeps the failure out of error reporting, while the
                  // code-based recovery still applies.
                  if(callback!=null)
                  {
                      callback.onFail(i,s);
                  }
                  ChatService.this.handleSendFailure(i,s,wrapper,peerId,"keeplive");
              }
        });

        MessageTracker.getInstance().trackMessage(wrapper.getMessage());
    }

    /**
     * Sends a heart message with no sound and no status update; failure handling gets a non-empty
     * command, so no error report is sent, and then the callback is told.
     */
    public void sendTwoCallHeartMessage(ChatMessage wrapper,HttpCallback2<ChatMessage> callback){
        conversation.sendMessage(wrapper.getMessage(), new TIMValueCallBack<TIMMessage>() {

            @Override
            public void onError(int i, String s) {
                Logger.logError("onError---->code="+i+", desc="+s);
                ChatService.this.handleSendFailure(i,s,wrapper,peerId,"LiveTakeTwocallheart");
                if(callback!=null)
                {
                    callback.onFail(i,s);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.logError("onSuccess---->msg"+timMessage);
                if(callback!=null)
                {
                    callback.onSuccess(wrapper);
                }
            }
        });

        MessageTracker.getInstance().trackMessage(wrapper.getMessage());
    }


    /**
     * Ordinary send: plays the send sound under the same rule as sendPaidMessage, records status
     * with no pay record, and tracks the message.
     */
    public void sendMessage(ChatMessage wrapper, HttpCallback2<ChatMessage> callback) {

        int voiceType = AppPreferences.getSysSettingInt(AppPreferences.newMessageVoice);
        if(voiceType==1) {
            if(!(wrapper instanceof VoiceMessage))
            {
                if(!AudioPlayer.hasPlayer())
                {
                    AudioPlayer.playRawResource(AudioPlayer.SEND_MESSAGE_RES);
                }
            }
        }

        conversation.sendMessage(wrapper.getMessage(), new TIMValueCallBack<TIMMessage>() {


            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.logError("onSuccess---->msg"+timMessage);
                MessageStatusManager.getInstance().updateSendStatus(wrapper,true,1,"",null);

                if(callback!=null)
                {
                    callback.onSuccess(wrapper);
                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.logError("onError---->code="+i+", desc="+s);
                LogUtils.logInfo(TAG,"onError---->code="+i+", desc="+s);
                ChatService.this.handleSendFailure(i,s,wrapper,peerId,"");

                MessageStatusManager.getInstance().updateSendStatus(wrapper,false,i,s,null);

                if(callback!=null)
                {
                    callback.onFail(i,s);
                }
            }
        });

        MessageTracker.getInstance().trackMessage(wrapper.getMessage());
    }


    public TIMConversation getConversation2() {
        return conversation;
    }

    /**
     * Same as sendMessage except that whetherToPlayMsg decides whether the send sound may play,
     * instead of a VoiceMessage type check.
     */
    public void sendMessageWithFlag(ChatMessage wrapper, boolean whetherToPlayMsg, HttpCallback2<ChatMessage> callback) {

        int voiceType = AppPreferences.getSysSettingInt(AppPreferences.newMessageVoice);
        if(voiceType==1) {
            if(whetherToPlayMsg)
            {
                if(!AudioPlayer.hasPlayer())
                {
                    AudioPlayer.playRawResource(AudioPlayer.SEND_MESSAGE_RES);
                }
            }
        }

        conversation.sendMessage(wrapper.getMessage(), new TIMValueCallBack<TIMMessage>() {


            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.logError("onSuccess---->msg"+timMessage);
                MessageStatusManager.getInstance().updateSendStatus(wrapper,true,1,"",null);

                if(callback!=null)
                {
                callback.onSuccess(wrapper);
                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.logError("onError---->code="+i+", desc="+s);
                LogUtils.logInfo(TAG,"onError---->code="+i+", desc="+s);
                ChatService.this.handleSendFailure(i,s,wrapper,peerId,"");
                MessageStatusManager.getInstance().updateSendStatus(wrapper,false,i,s,null);

                if(callback!=null)
                {
                    callback.onFail(i,s);
                }
            }
        });

        MessageTracker.getInstance().trackMessage(wrapper.getMessage());
    }

    /**
     * 发送在线消息，结果不做处理
     * @param wrapper
     */
    public void sendOnlineMessage(TIMMessage wrapper) {

        // Uses the conversation's online send path; neither callback branch does anything, and the
        // message gets no tracking and no status.
        conversation.sendOnlineMessage(wrapper, new TIMValueCallBack<TIMMessage>() {


            @Override
            public void onSuccess(TIMMessage timMessage) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * With the sound setting at 1, the send sound plays whenever no audio player is active, with
     * no type check.
     */
    public void sendVoiceMessage(ChatMessage wrapper, HttpCallback2<ChatMessage> callback) {

        int voiceType = AppPreferences.getSysSettingInt(AppPreferences.newMessageVoice);
        if(voiceType==1) {
                if(!AudioPlayer.hasPlayer())
                {
                    AudioPlayer.playRawResource(AudioPlayer.SEND_MESSAGE_RES);
                }

        }

        conversation.sendMessage(wrapper.getMessage(), new TIMValueCallBack<TIMMessage>() {


            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.logError("onSuccess---->msg"+timMessage);
                MessageStatusManager.getInstance().updateSendStatus(wrapper,true,1,"",null);
                if(callback!=null)
                {
                    callback.onSuccess(wrapper);
                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.logError("onError---->code="+i+", desc="+s);
                LogUtils.logInfo(TAG,"sendCustomVoiceMessage onError---->code="+i+", desc="+s);
                // Failure only updates the status and notifies the callback; handleSendFailure is
                // not called, so no reporting, relogin or SDK recovery follows a failed voice
                // send.
                MessageStatusManager.getInstance().updateSendStatus(wrapper,false,i,s,null);
                if(callback!=null)
                {
                    callback.onFail(i,s);
                }
            }
        });

        MessageTracker.getInstance().trackMessage(wrapper.getMessage());
    }


    /**
     * Reports the result as a single code: 0 on success, the SDK error code on failure. No sound,
     * status update, tracking or failure handling happens, and callback is used without a null
     * check, so it must be non-null.
     */
    public void sendMessageWithCallback(final ChatMessageWrapper msgw,final com.mm.michat.chat.entity.ChatMessage msg, final MessageSendCallback callback) {
        conversation.sendMessage(msg.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
                callback.onResult(msgw,msg, 0);
            }

            @Override
            public void onError(int i, String s) {
                callback.onResult(msgw,msg, i);
            }
        });
    }

    /**
     * Like sendTwoCallHeartMessage, but on failure it also stores the error code on the underlying
     * message before the callback runs, so the callback can read it from the wrapper.
     */
    public void sendCallHeartMessage(ChatMessage wrapper, HttpCallback2<ChatMessage> callback) {

        conversation.sendMessage(wrapper.getMessage(), new TIMValueCallBack<TIMMessage>() {


            @Override
            public void onError(int i, String s) {
                Logger.logError("onError---->code="+i+", desc="+s);
                ChatService.this.handleSendFailure(i,s,wrapper,peerId,"callheart");
                // 存储发送消息的错误码
                wrapper.getMessage().setCustomInt(i);
                if(callback!=null)
                {
                    callback.onFail(i,s);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.logError("onSuccess---->msg"+timMessage);
                if(callback!=null)
                {
                    callback.onSuccess(wrapper);
                }
            }
        });

        MessageTracker.getInstance().trackMessage(wrapper.getMessage());
    }

    /**
     * Voice counterpart of sendPaidMessage: the sound plays with no type check, the pay record
     * goes only with a success status, and failures skip handleSendFailure.
     */
    public void sendPaidVoiceMessage(ChatMessage wrapper, MsgPay mpay, HttpCallback2<ChatMessage> callback) {
        int voiceType = AppPreferences.getSysSettingInt(AppPreferences.newMessageVoice);
        if(voiceType==1) {
                if(!AudioPlayer.hasPlayer())
                {
                    AudioPlayer.playRawResource(AudioPlayer.SEND_MESSAGE_RES);
                }

        }
        conversation.sendMessage(wrapper.getMessage(), new TIMValueCallBack<TIMMessage>() {

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger.logError("onSuccess---->msg"+timMessage);
                LogUtils.logInfo(TAG,"sendCustomVoiceMessage  onSuccess ---->MsgId()="+wrapper.getMsgId()+", MsgSeq="+wrapper.getSeq());
                MessageStatusManager.getInstance().updateSendStatus(wrapper,true,1,"",mpay);
                if(callback!=null)
                {
                    callback.onSuccess(wrapper);
                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.logError("onError---->code="+i+", desc="+s);
                LogUtils.logInfo(TAG,"sendCustomVoiceMessage onError---->code="+i+", desc="+s);
                MessageStatusManager.getInstance().updateSendStatus(wrapper,false,i,s,null);
                if(callback!=null)
                {
                    callback.onFail(i,s);
                }
            }
        });
        MessageTracker.getInstance().trackMessage(wrapper.getMessage());
    }

    public long getUnreadMessageCount() {
        return conversation.getUnreadMessageNum();
    }


    /**
     * Steps run in order: prompt mobile binding for the bind code, stop for codes of 120000 or
     * more, report when cmd is empty, log, then act on the code. Example: code 6205 with cmd "" is
     * reported and logged, clears the login cache and may trigger relogin; code 120005 only gets
     * the binding check.
     */
    private void handleSendFailure(int code, String message, ChatMessage wrapper, String peerId,String cmd) {
       try{
          // Opens the mobile-binding page through a deep link from the top activity context;
          // execution then continues through the later checks.
          if (code == ResultCode.CODE_BIND_MOBILE) {
           // 先启动手机绑定
               DeepLinkHandler.handleUrl("in://bindmobile?type=livecommonmessage", ActivityTaskManager.getInstance().getTopContext());
        }

        // Codes at or above 120000 skip reporting, logging and all recovery below.
        if(code >= 120000)
            return;

        // Only calls with an empty command are reported, which are the ones from sendMessage,
        // sendMessageWithFlag and sendPaidMessage.
        if(StringUtils2.isEmpty((CharSequence) cmd)){
            ErrorReporter.getInstance().reportSendMessageFailed(
                    String.valueOf(code), message, wrapper.getExtraInfo(), peerId);
        }} catch (Exception e) {
            // An exception from the binding prompt or the report is only logged, so logging and
            // recovery still run.
            Logger.logDebug(e.getMessage());
        }

        // Logging is wrapped on its own because it dereferences the wrapper and the user session;
        // an exception there does not stop the code branches below.
        try {
            LogUtils.logDebug(TAG,"发送消息失败--"+"错误码="+code+"--错误信息="+message+"--失败消息内容描述="+wrapper.getExtraInfo()+"--失败消息ID="+wrapper.getMsgId()+"--发送者ID="+UserSession.getUserid()+"--接受者ID="+peerId);
            } catch (Exception e) {
                Logger.logError(e.getMessage());
        }
        // These three codes lead to SDK recovery and a possible relogin; the next four codes lead
        // to nothing; among all other codes only 6205 acts.
        if(code == 6013 || code == 6004 ||
                code == 6014 ){

            recoverFromImError(code);
        } else if (code == 6200 ||
                code == 6012 ||
                code == 114005 ||
                code == 6209) {
            // Do Nothing
        } else {
            if(code == 6205) {
                // The login cache is cleared before the relogin check, whether or not a relogin
                // follows.
                LoginCacheHelper.clearLoginCache(MiChatApplication.getInstance());

                // Relogin is asked for only when no IM user is logged in and auto login is on;
                // requestLogin is followed by requestRelogin on the same login service.
                if (StringUtils2.isEmpty((CharSequence) TIMManager.getInstance().getLoginUser()) && MiChatApplication.needAutoLogin) {

                    ImLoginService.getInstance().requestLogin();

                    ImLoginService.getInstance().requestRelogin();

                    LogUtils.logDebug(TAG,"发送消息失败--"+"错误码 = "+code+"重新登录");

                }
            }
        }
    }

    /**
     * If the live SDK has a dispatcher, it releases the surface view resource and runs its debug
     * and task processing; otherwise the SDK is reset and initialised again. After that, when IM
     * is marked initialised, a login is asked for if no user is logged in and auto login is on.
     * The code only appears in log lines.
     */
    private void recoverFromImError(int code){
        if(ILiveSDK.getInstance().getDispatch()!=null) {
            ILiveSDK.getInstance().getDispatch().releaseResource("surfaceview", null);
            ILiveSDK.getInstance().getDispatch().debug();
            ILiveSDK.getInstance().getDispatch().processTask();
        } else {
            SdkResetHelper.reset(MiChatApplication.getInstance());
            CallManager2.getInstance().initSdk2(MiChatApplication.getInstance());
        }


        // When IM is not marked initialised, nothing more happens and no relogin is attempted.
        boolean isImInit = LoginCacheHelper.isImInitialized(MiChatApplication.getInstance());

        if (isImInit) {
            LogUtils.logDebug(TAG,"发送消息失败--"+"错误码 = "+code+"初始化IM= ok");
            if(StringUtils2.isEmpty((CharSequence) TIMManager.getInstance().getLoginUser()) && MiChatApplication.needAutoLogin){

                ImLoginService.getInstance().requestLogin();
                ImLoginService.getInstance().requestRelogin();

                LogUtils.logDebug(TAG,"发送消息失败--"+"错误码 = "+code+"重新登录");
            } else {
                LogUtils.logDebug(TAG,"发送消息失败--"+"错误码 = "+code+"不需要重新登录");
            }
        }
    }

    /**
     * Loads one page of up to MESSAGE_PAGE_SIZE messages from the conversation, anchored at msg,
     * which may be null. On error, or when the SDK returns a null list, the callback is never
     * called.
     */
    public void loadMessageHistory(@Nullable TIMMessage msg,
                                   HttpCallback2<List<com.mm.michat.chat.entity.ChatMessage>> callback){
        conversation.getMessage(MESSAGE_PAGE_SIZE, msg, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG,"get message error" + s);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if(timMessages != null){
                    //处理消息
                    List<com.mm.michat.chat.entity.ChatMessage> list = new ArrayList<>();
                    // index starts at -1 and is raised first, so it equals the position in
                    // timMessages for every message, kept or not.
                    int index = -1;
                    for(TIMMessage tm : timMessages){
                        index++;

                        com.mm.michat.chat.entity.ChatMessage item = MessageFactory.createMessage(tm,0L);

                        // Each item carries a request param holding only the sender's user id.
                        OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                        otherUserInfoReqParam.userid = tm.getSender();
                        item.setOtherUserInfo(otherUserInfoReqParam);

                        int type = ChatMessageParser.parseMessageType(item.getExtraInfo());
                        // Messages of type 129 to 135 or 803 are removed through their underlying
                        // message; none of these pass the filter below, so they are also left out
                        // of the list.
                        if((type >= 129 && type <= 135)  ||  type == 803){
                            item.getMessage().remove();
                        }

                        Log.i(TAG,"desrc = " + item.getExtraInfo() +" status = "
                                +item.getStatus() + " len = " + item.getExtraInfo().length());
                        Log.i(TAG,"summary = " + item.getContentType() + " getCustomStr = " + item.getCustomStr());

                            // Only types of 1000 or more, -1, 800, 801 and 8888 are added to the
                            // result.
                            if(type >=  1000||  type == -1 || type == 800 || type == 801 ||  type == 8888)
                            {
                                // Show time is worked out against the next message in the page,
                                // even a filtered one. Example: with 3 messages, index 0 compares
                                // with index 1, index 1 with index 2, and index 2 with null.
                                if(index != timMessages.size() - 1){
                                    item.updateShowTime(timMessages.get(index + 1));
                                } else {
                                    item.updateShowTime((TIMMessage) null);
                                }

                                list.add(item);
                            }

                    }

                    if(callback != null){
                        callback.onSuccess(list);
                    }
                }
            }
        });
    }

    /**
     * Returns the sequence of the first message from getLastMsgs, or 0 when the result is null or
     * empty, so 0 also means no message was found.
     */
    public long getLastMsgSeq(){
        List<TIMMessage> msgs = new ArrayList<TIMMessage>();
        msgs = conversation.getLastMsgs(System.currentTimeMillis());
        if(msgs!= null && msgs.size()>0){
            long seq = msgs.get(0).getSeq();
            Logger.logDebugWithTag("MESSAGETEST","服务器1111消息seq为："+seq);
            return seq;
        }else {
            return 0;
        }

    }

    /**
     * 将本地的消息标志为已读
     */
    public void markMessagesRead(){
        conversation.setReadMessage();
    }
    /**
     * 删除本地消息
     */
    public void deleteLocalMessages(TIMCallBack timCallBack){
        conversation.deleteLocalMessage(timCallBack);
    }

    /**
     * Replaces the conversation draft with the elements of message.
     */
    public void saveDraft(TIMMessage message) {
        // 先清空草稿，再逐个添加消息元素
        conversation.setDraft(null);
        // A null message, or one with no elements, leaves the draft cleared by the step above.
        if(null == message||message.getElementCount()<=0){
            return;
        }
        TIMMessageDraft messageDraft = new TIMMessageDraft();
        // Elements are added in their original order.
        for(int index = 0; index<message.getElementCount(); index++) {
            messageDraft.addElem(message.getElement(index));
        }
        conversation.setDraft(messageDraft);
    }

    /**
     * Returns null for a null or empty id, when no row matches, or when the query throws after its
     * stack trace is printed, so callers must handle null.
     */
    public static OtherUserModel findUserById(String userId) {
        if(userId == null)
        {
            return null;
        }
        if(userId.equals(""))
        {
            return null;
        }
        OtherUserModel otherUserModel = null;
        try {
            otherUserModel = new Select()
                    .from(OtherUserModel.class)
                    .where(OtherUserModel_Table.userid.eq(userId))
                    .querySingle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return otherUserModel;
    }

}
