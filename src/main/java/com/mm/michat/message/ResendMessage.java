/*
 * Sends a failed chat message again by rebuilding the platform message that matches its type and
 * sending it through a ChatService for the peer's C2C conversation. start stores the adapter and
 * message, then picks a builder by message type; each of those builders passes its result to
 * resendMessage. resendMessage asks ChatManager for pay info and routes the message to
 * sendWithCallback, to sendPaidMessage, or to a pay dialog. The send paths convert the message
 * back to a bean, add it to the adapter with status 1, and on the result mark it SUCCEEDED or
 * FAILED; failures are also passed to ChatManager.handleRedirect.
 */
package com.mm.michat.message;

import android.util.Log;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.CustomGiftInfo;
import com.mm.michat.chat.model.CustomVideoInfo;
import com.mm.michat.chat.model.CustomVoiceInfo;
import com.mm.michat.chat.model.MsgPay;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.tencent.TIMConversationType;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import unnamed.HttpCallback2;
import unnamed.AsyncTaskHelper;
import unnamed.ChatAdapter;
import unnamed.ChatMessage2;
import unnamed.ChatRecordHelper;
import unnamed.ChatManager;
import unnamed.ChatService;
import unnamed.GiftBean;
import unnamed.ImageChatMessage;
import unnamed.LocationMessage;
import unnamed.MessageConstants;
import unnamed.MessageSendStatus;
import unnamed.ResultCallback;
import unnamed.SendQueueManager;
import unnamed.TextChatMessage;
import unnamed.UserSession;
import unnamed.VoiceMessage;

/**
 * Lazily created singleton. start() overwrites adapter, currentMessage, conversationId and
 * chatService. The callbacks of sendWithCallback and sendPaidMessage mark the message in the
 * adapter their send started with.
 */
public class ResendMessage {
    public static String tag = "ResendMessage";

    /**
     * Created on the first getInstance call and shared by every caller, so its fields hold
     * whatever the latest start call left in them.
     */
    public static ResendMessage instance;


    /**
     * Null until start runs; while it is null, the resend and mark methods do nothing.
     */
    public ChatAdapter<ChatMessage2> adapter = null;
    public ChatMessage2 currentMessage = null;

    public ChatService chatService = null;
    /**
     * The peer id of the message given to start. It is used as the conversation id when a sent
     * message is converted back to a bean.
     */
    public String conversationId;

    public static String getTag() {
        return tag;
    }

    public static ResendMessage getInstance() {
        if (instance == null) {
            instance = new ResendMessage();
        }
        return instance;
    }


    /**
     * The fields are assigned before dispatch because the send paths read adapter, conversationId
     * and chatService. Types not matched here, NO_RESEND included, send nothing. Any exception,
     * such as a null message type, is printed and swallowed.
     */
    public void start(ChatMessage2 message, ChatAdapter<ChatMessage2> mAdapter) {
        try {
            this.adapter = mAdapter;
            this.currentMessage = message;
            this.conversationId=message.getPeerId();

            chatService = new ChatService(currentMessage.getPeerId(), TIMConversationType.C2C);
            if (message.getMessageType().equals(MessageConstants.TEXT)) {
                sendTextMessage(message);
                // Only the text path also enqueues the original message with SendQueueManager,
                // after its resend has been started.
                SendQueueManager.getInstance().enqueue(message);
            } else if (message.getMessageType().equals(MessageConstants.VOICE)) {
                sendMessage(message);
            } else if (message.getMessageType().equals(MessageConstants.LOCATION)) {
                sendLocationMessage(message);
            } else if (message.getMessageType().equals(MessageConstants.IMAGE)) {
                sendImageMessage(message);
            } else if (message.getMessageType().equals(MessageConstants.NO_RESEND)) {
                // this type is not resent
            }  else if (message.getMessageType().equals(MessageConstants.CUSTOM_VOICE)) {
                sendVoiceMessage(message);
            } else if (message.getMessageType().equals(MessageConstants.CUSTOM_VIDEO)) {
                sendVideoMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the current message has status 3, its status is first re-read through
     * ChatRecordHelper.queryStatus. The adapter row is then updated with the current message
     * either way.
     */
    public void updateAdapter() {
        if(adapter != null) {
            if (currentMessage.getStatus() == 3) {
                if (currentMessage != null) {
                    ChatRecordHelper.queryStatus(currentMessage);
                }
            }
            this.adapter.updateMessage(currentMessage);
        }

    }


    /**
     * First refreshes the current message's row. Then, on the new bean, it keeps seq and sets rand
     * to the seq of the adapter's first message, or 0 when the adapter has none; for example seq
     * 57 with a first message of seq 12 becomes setSeqAndRand(57, 12). Finally it sets status 1
     * and adds the bean with addMessage(message, true).
     */
    public void resend(ChatMessage2 message) {
        try {
            updateAdapter();
            if (adapter != null) {
                if (message != null) {
                    if (adapter.getFirstMessage() != null) {
                        message.setSeqAndRand(message.getSeq(), adapter.getFirstMessage().getSeq());
                    } else {
                        message.setSeqAndRand(message.getSeq(), 0L);
                    }
                    message.setStatus(1);
                }
                adapter.addMessage(message, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Marks the message stored by start as FAILED and moves it to the end of the list. Nothing
     * happens without an adapter.
     */
    public void markCurrentFailed() {
        try {
            if (adapter != null) {
                currentMessage.setStatus(MessageSendStatus.FAILED);
                adapter.addMessageToEnd(currentMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the given message FAILED in the current adapter field. sendChatMessage uses this, so
     * its result goes to whatever adapter is set when the callback fires.
     */
    public void markFailed(ChatMessage2 message) {
        try {
            if (adapter != null) {
                message.setStatus(MessageSendStatus.FAILED);
                adapter.addMessageToEnd(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the stored message PENDING and moves it to the end of the list.
     */
    public void markCurrentPending() {
        try {
            if (adapter != null) {
                currentMessage.setStatus(MessageSendStatus.PENDING);
                adapter.addMessageToEnd(currentMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the given message SUCCEEDED in the current adapter field and moves it to the end.
     */
    public void markSucceeded(ChatMessage2 message) {
        try {
            if (adapter != null) {
                message.setStatus(MessageSendStatus.SUCCEEDED);
                adapter.addMessageToEnd(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The succeeded flag selects SUCCEEDED or FAILED. A null target adapter skips the update
     * entirely.
     */
    private void markIn(ChatAdapter<ChatMessage2> target, ChatMessage2 message, boolean succeeded) {
        try {
            if (target != null) {
                message.setStatus(succeeded ? MessageSendStatus.SUCCEEDED : MessageSendStatus.FAILED);
                target.addMessageToEnd(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendTextMessage(ChatMessage2 message) {
        try {
            TextChatMessage textMessage = new TextChatMessage(message.getText());
            resendMessage(textMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads voice_duration as a long, plus voice_path, voice_url and voice_receive_id, from the
     * message's extraInfo JSON. A missing key or malformed JSON throws, the exception is printed,
     * and nothing is sent.
     */
    public void sendVoiceMessage(ChatMessage2 message) {
        try {
            JSONObject jsonObject = new JSONObject(message.extraInfo);
            long voice_duration = jsonObject.getLong("voice_duration");
            String voice_path = jsonObject.getString("voice_path");
            String voice_url = jsonObject.getString("voice_url");
            String voice_receive_id = jsonObject.getString("voice_receive_id");
            CustomVoiceInfo voiceInfo = new CustomVoiceInfo(voice_url, voice_duration, voice_path, voice_receive_id);
            CustomMessage customMessage = new CustomMessage(voiceInfo);
            resendMessage(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs all six video keys in extraInfo, with video_duration as a long. A missing key aborts
     * this resend inside the catch.
     */
    public void sendVideoMessage(ChatMessage2 message) {
        try {
            JSONObject jsonObject = new JSONObject(message.getExtraInfo());
            long video_duration = jsonObject.getLong("video_duration");
            String video_path = jsonObject.getString("video_path");
            String video_conver_path   = jsonObject.getString("video_conver_path");
            String video_url   = jsonObject.getString("video_url");
            String video_conver_url  = jsonObject.getString("video_conver_url");
            String video_receive_id  = jsonObject.getString("video_receive_id");
            CustomVideoInfo videoInfo = new CustomVideoInfo(video_url, video_conver_url, video_duration, video_path ,video_conver_path ,video_receive_id);
            CustomMessage customMessage = new CustomMessage(videoInfo);
            resendMessage(customMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendImageMessage(final ChatMessage2 message) {
        try {
            ImageChatMessage imageMessage = new ImageChatMessage(message.getImageUrl(), true);
            resendMessage(imageMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the VOICE type without its own try block, so its exceptions reach the catch in
     * start.
     */
    public void sendMessage(ChatMessage2 message) {
        VoiceMessage voiceMessage = new VoiceMessage(message.getVoiceDuration(), message.getVoicePath(), "");
        resendMessage(voiceMessage);
    }

    private void sendLocationMessage(ChatMessage2 message) {
        try {
            LocationMessage locationMessage = new LocationMessage(message.getLatitude(), message.getLongitude(), message.getLocationDesc());
            resendMessage(locationMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null gift does nothing. The gift fields are copied into a CustomGiftInfo, and the message
     * goes straight to sendWithCallback, bypassing the pay-info lookup in resendMessage.
     */
    public void sendGiftMessage(final GiftBean giftBean, final ChatMessage2 failedMesage) {
        if (giftBean == null) {
            return;
        }
        try {

            String gift_id = giftBean.giftId;
            String gift_name = giftBean.giftName;
            int gift_index = giftBean.giftIndex;
            String gift_icon_url = giftBean.giftIconUrl;
            String gift_icon_path = giftBean.giftIconPath;
            String gift_SVGA_url = giftBean.giftSvgaUrl;
            String gift_SVGA_path = giftBean.giftSvgaPath;
            CustomGiftInfo giftInfo = new CustomGiftInfo(gift_id, gift_name, gift_index, gift_icon_url, gift_icon_path, gift_SVGA_url, gift_SVGA_path);
            CustomMessage restemMessage = new CustomMessage(giftInfo);

            ResultCallback callback = new ResultCallback() {
                @Override
                public void onResult(int code, String msg) {
                    ChatManager.getInstance().handleRedirect(code, msg);
                }
            };
            sendWithCallback(restemMessage, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other send paths, the bean is added through resend only after the send succeeds,
     * then marked SUCCEEDED. A failure marks it FAILED through markFailed, which uses the adapter
     * field as it is at that moment.
     */
    private void sendChatMessage(ChatMessage chatMessage) {
        final ChatMessage2 messageBean;
        try {
            messageBean = ChatRecordHelper.convertToBean(chatMessage, conversationId, -1);
            AsyncTaskHelper.execute(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return null;
                }
            }, AsyncTaskHelper.THREAD_POOL);

            chatService.sendMessage(chatMessage, new HttpCallback2<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage message) {
                    Log.i(ResendMessage.getTag(), "chatService.sendMessage ok mAdapter = " + adapter);
                    chatMessage.setOtherUserInfo(MiChatActivity.buildOtherUserInfo(UserSession.getUserInfo()));
                    resend(messageBean);
                    markSucceeded(messageBean);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(ResendMessage.getTag(), "sendMessage failed  error = " + error + " msessage = " + message);
                    markFailed(messageBean);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The adapter is captured before sending, so the result lands in the list the send started
     * from.
     */
    private void sendWithCallback(ChatMessage chatMessage, final ResultCallback callback) {
        final ChatMessage2 messageBean;
        final ChatAdapter<ChatMessage2> sendAdapter = adapter;
        try {
            messageBean = ChatRecordHelper.convertToBean(chatMessage, conversationId, -1);
            AsyncTaskHelper.execute(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return null;
                }
            }, AsyncTaskHelper.THREAD_POOL);

            // The bean is added with status 1 before the network call, so its row is visible while
            // the request is in flight.
            resend(messageBean);
            chatService.sendMessage(chatMessage, new HttpCallback2<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage message) {
                    Log.i(ResendMessage.getTag(), "chatService.sendMessage ok mAdapter = " + adapter);
                    chatMessage.setOtherUserInfo(MiChatActivity.buildOtherUserInfo(UserSession.getUserInfo()));
                    markIn(sendAdapter, messageBean, true);

                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(ResendMessage.getTag(), "sendMessage failed  error = " + error + " msessage = " + message);
                    markIn(sendAdapter, messageBean, false);
                    // The failure is reported to the caller's callback after the bean is marked
                    // FAILED.
                    callback.onResult(error, message);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as sendWithCallback. resendMessage routes here when the pay info has
     * an empty title or hint.
     */
    private void sendPaidMessage(ChatMessage chatMessage, MsgPay msgPay, final ResultCallback callback) {
        final ChatMessage2 messageBean;
        final ChatAdapter<ChatMessage2> sendAdapter = adapter;
        try {
            messageBean = ChatRecordHelper.convertToBean(chatMessage, conversationId, -1);
            AsyncTaskHelper.execute(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return null;
                }
            }, AsyncTaskHelper.THREAD_POOL);

            resend(messageBean);
            chatService.sendMessage(chatMessage, new HttpCallback2<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage message) {
                    Log.i(ResendMessage.getTag(), "chatService.sendMessage ok mAdapter = " + adapter);
                    chatMessage.setOtherUserInfo(MiChatActivity.buildOtherUserInfo(UserSession.getUserInfo()));
                    markIn(sendAdapter, messageBean, true);
                }

                @Override
                public void onFail(int error, String message) {
                    Log.i(ResendMessage.getTag(), "sendMessage failed  error = " + error + " msessage = " + message);
                    markIn(sendAdapter, messageBean, false);
                    callback.onResult(error, message);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public enum Enum_MSG_TYPE {
        MSG_TYPE_DEFAULT,
        MSG_TYPE_CANCEL;

        Enum_MSG_TYPE() {
        }
    }

    /**
     * With no pay info, the message is sent through sendWithCallback. With pay info whose title or
     * hint is empty, it is sent through sendPaidMessage without a prompt. When both are non-empty,
     * only showPayDialog is called and nothing is sent here.
     */
    public void resendMessage(ChatMessage message) {
        try {
            MsgPay payInfo = ChatManager.getInstance().fetchPayInfo(message);
            if (payInfo == null) {
                ResultCallback cb = new ResultCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        ChatManager.getInstance().handleRedirect(code, msg);
                    }
                };
                sendWithCallback(message, cb);
            } else {
                // A null title or hint throws here; the exception is printed and no send or dialog
                // follows.
                if (payInfo.title.equals("") || payInfo.hint.equals("")) {
                    ResultCallback cb = new ResultCallback() {
                        @Override
                        public void onResult(int code, String msg) {
                            ChatManager.getInstance().handleRedirect(code, msg);
                        }
                    };
                    sendPaidMessage(message, payInfo, cb);
                } else {
                    ChatManager.getInstance().showPayDialog(payInfo.title, payInfo.hint, message, payInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
