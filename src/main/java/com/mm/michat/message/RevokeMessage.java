/*
 * Revokes a sent chat message by sending a revoke CustomMessage that carries the original's msg
 * id, seq and rand to the peer's C2C conversation. revoke builds that message and a redirect
 * callback, then revokeWithCallback sends it. On success it removes the revoke message and clears
 * the bean's extraInfo; when syncing the record state returns more than 0, it posts a
 * MessageRevokedEvent and re-queries the record. On failure it forwards the code to
 * ChatManager.handleRedirect and shows a failure toast.
 */
package com.mm.michat.message;

import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMConversationType;

import unnamed.HttpCallback2;
import unnamed.ChatMessage2;
import unnamed.ChatRecordHelper;
import unnamed.ChatManager;
import unnamed.ChatService;
import unnamed.MessageRevokedEvent;
import unnamed.ResultCallback;
import unnamed.ToastUtils2;
import org.greenrobot.eventbus.EventBus;
import unnamed.UserSession;

public class RevokeMessage {
    public static String tag = "RevokeMessage";

    public static RevokeMessage instance;

    /**
     * Static, and replaced by every revoke call. revokeChatMessage sends through whatever value it
     * holds, so it needs a prior revoke call.
     */
    public static ChatService chatService = null;

    public static String getTag() {
        return tag;
    }

    public static RevokeMessage getInstance() {
        if (instance == null) {
            instance = new RevokeMessage();
        }
        return instance;
    }


    /**
     * The message id must parse as a long; otherwise a NumberFormatException leaves this method,
     * because there is no catch here.
     */
    public void revoke(ChatMessage2 message) {

        long msg_id = Long.parseLong(message.getMsgId());
        long seq_id = message.getSeq();
        long rande = message.getRand();
        chatService = new ChatService(message.getPeerId(), TIMConversationType.C2C);
        CustomMessage customMessage = new CustomMessage(UserSession.getUserid(),"", msg_id,seq_id,rande);
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                ChatManager.getInstance().handleRedirect(code, msg);
            }
        };
        revokeWithCallback(customMessage, Enum_MSG_TYPE.MSG_TYPE_REVOKE, message,callback);

    }

    /**
     * Works like revokeWithCallback, but it keeps the bean's extraInfo and takes no callback; a
     * failure only logs and shows a toast.
     */
    private  void revokeChatMessage(final ChatMessage chatMessage, final Enum_MSG_TYPE type, final ChatMessage2 mValue_chatMessageBean) {
       chatService.sendMessage(chatMessage, new HttpCallback2<ChatMessage>() {
           @Override
           public void onSuccess(ChatMessage message) {

               if (type == Enum_MSG_TYPE.MSG_TYPE_REVOKE) {
                   if (chatMessage != null) {
                       chatMessage.removeMessage();
                   }
                   // The event and re-query run only when syncMessageState returns more than 0.
                   if (mValue_chatMessageBean != null && ChatRecordHelper.syncMessageState(mValue_chatMessageBean) > 0) {
                       EventBus.getDefault().post(new MessageRevokedEvent(mValue_chatMessageBean));
                       ChatRecordHelper.queryRecordState(mValue_chatMessageBean);
                   }
               }
           }

           @Override
           public void onFail(int error, String message) {
               Log.i(RevokeMessage.getTag(), "error =-" + error + " message = " + message);
               ToastUtils2.sendPlainMessage("消息撤回失败");
           }
       });

   }



    private void revokeWithCallback(final ChatMessage chatMessage, final Enum_MSG_TYPE type, final ChatMessage2 mValue_chatMessageBean, final ResultCallback callback ) {
        chatService.sendMessage(chatMessage, new HttpCallback2<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage message) {
                if (type == Enum_MSG_TYPE.MSG_TYPE_REVOKE) {
                    if (chatMessage != null) {
                        chatMessage.removeMessage();
                    }
                    if (mValue_chatMessageBean != null) {
                        // extraInfo is cleared before syncMessageState, so that call sees the
                        // cleared value.
                        mValue_chatMessageBean.setExtraInfo("");
                        if( ChatRecordHelper.syncMessageState(mValue_chatMessageBean) > 0){
                            EventBus.getDefault().post(new MessageRevokedEvent(mValue_chatMessageBean));
                            ChatRecordHelper.queryRecordState(mValue_chatMessageBean);
                        }
                    }
                }
            }

            @Override
            public void onFail(int error, String message) {
                Log.i(RevokeMessage.getTag(), "error =-" + error + " message = " + message);
                // The callback runs before the failure toast is shown.
                callback.onResult(error, message);
                ToastUtils2.sendPlainMessage("消息撤回失败");

            }
        });

    }


    /**
     * Only MSG_TYPE_REVOKE triggers the success handling. A message sent with MSG_TYPE_DEFAULT
     * does nothing when it succeeds.
     */
    public enum Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT,
        MSG_TYPE_REVOKE;

        Enum_MSG_TYPE() {
        }
    }

}
