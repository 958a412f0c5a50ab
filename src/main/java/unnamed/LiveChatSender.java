/*
 * Builds chat and command payloads for a live room and sends them through a ZegoLiveRoom, through
 * one-to-one ChatService conversations, or to an Android Handler. Most chat senders fill a
 * ChatEntity from UserSession and may add it to the local list through
 * ChatMessageSender.addMessage. They then either upload it with uploadRoomMessage first or pass it
 * straight to dispatchMessage, which serializes it with getSendMsgJson and picks a channel. The
 * room-message overloads choose the normal or the big-room call by comparing
 * LiveConstants.errorCount with threshold. All of this runs on the shared getInstance object:
 * setZegoLiveRoom must come before any room send, and setFilterText affects only the next upload.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.zego.model.AnchorLinkMsgEntity;
import com.mm.michat.zego.model.LinkCancelMsgEntity;
import com.mm.michat.zego.model.LinkMemberInfo;
import com.mm.michat.zego.model.PkDataUpdateEntity;
import com.mm.michat.zego.model.StreamUpdateEntity;
import com.tencent.TIMConversationType;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoBigRoomMessageCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveChatSender {
    /**
     * Entity of the most recent uploadRoomMessage call.
     */
    public static ChatEntity currentChatEntity;
    /**
     * Written once by getInstance. Many senders call getInstance() rather than using this, which
     * reaches the same object only when the caller is that instance.
     */
    public static LiveChatSender instance;
    /**
     * Holds the CustomMessage built by the latest sendAnchorLinkMessage. sendLinkCancelMessage
     * builds its own local message and leaves this field as it was.
     */
    public ChatMessage message;
    /**
     * Written by both setCallbackListener and setListener and returned by getCallback. The
     * RequestCallback parameters named callback in the send methods shadow this field, so
     * replacing it does not change what those sends report to.
     */
    public ZegoMessageCallback callback;
    /**
     * Replaced by every sendAnchorLinkMessage and sendLinkCancelMessage call, so it refers only to
     * the most recent peer conversation.
     */
    public ChatService conversation;
    /**
     * Set by setFilterText and consumed by the next uploadRoomMessage, which strips every
     * occurrence from the uploaded text and then resets it to "".
     */
    public String searchKey = null;
    public String TAG = LiveChatSender.class.getSimpleName();
    /**
     * Must be set through setZegoLiveRoom before any room send. While it is null, each send throws
     * a NullPointerException inside its try block. That exception is caught, logged and shown as a
     * "发送消息异常" toast, and no callback or listener is called.
     */
    public ZegoLiveRoom mZegoLiveRoom = null;
    /**
     * Channel cutoff for the room-message overloads. While LiveConstants.errorCount is at most
     * this value they use sendRoomMessage; above it they use sendBigRoomMessage. With 90, an
     * errorCount of 90 still takes the normal call and 91 switches to the big-room call.
     */
    public int threshold = 90;

    public static LiveChatSender getInstance() {
        // The outer test skips the lock once the instance exists. The inner test stops a thread
        // that waited on the lock from building a second one.
        if(instance == null) {
            synchronized (LiveChatSender.class) {
                if(instance == null) {
                    instance = new LiveChatSender();
                }
            }
        }
        return instance;
    }

    /**
     * 构建消息实体
     *
     * @param chatEntity
     * @return
     */
    private String getSendMsgJson(ChatEntity chatEntity) {
        // Serializes a ChatEntity into the compact JSON sent to the room, using short keys. Sender
        // identity always comes from UserSession. The payload is either a gift message (key "u")
        // or a text message (key "j" plus extras), never both. Any exception while building leaves
        // the result as the empty string, and dispatchMessage still sends that as the message
        // data.
        String msgJson = "";
        try {
            JSONObject giftObject = new JSONObject();
            JSONObject messageJson = new JSONObject();
            JSONObject warningJson = new JSONObject();
            // Gift fields a through g are filled whenever giftdata exists. The object is attached
            // under "u" only when the gift id is non-empty; otherwise this work is discarded and
            // the text branch is used.
            if (chatEntity.getGiftdata() != null) {

                giftObject.put("a", chatEntity.getGiftdata().getGifturl());
                giftObject.put("b", chatEntity.getGiftdata().getUserid());
                giftObject.put("c", chatEntity.getGiftdata().getCount());
                giftObject.put("d", chatEntity.getGiftdata().getGiftid());
                giftObject.put("e", chatEntity.getGiftdata().getName());
                giftObject.put("f", chatEntity.getGiftdata().getAnimaltype());
                giftObject.put("g", chatEntity.getGiftdata().getGift_price());

                // doubleHintCount gates the description and the svg URL. With a count of 0 and
                // both strings set, a2 and a3 are written and a5 is not. With a count of 3, a2 and
                // a3 are dropped and a5 is 3. With a count of -1, a2 and a3 are written and a5 is
                // -1, because a5 excludes only zero.
                int doubleHintCount = chatEntity.getGiftdata().getDoubleHintCount();
                if (!TextUtils.isEmpty(chatEntity.getGiftdata().getDesc()) && doubleHintCount <= 0)
                    giftObject.put("a2", chatEntity.getGiftdata().getDesc());

                if (!TextUtils.isEmpty(chatEntity.getGiftdata().getSvg_url()) && doubleHintCount <= 0)
                    giftObject.put("a3", chatEntity.getGiftdata().getSvg_url());

                if (chatEntity.getGiftdata().getDoubleHintCount() != 0)
                    giftObject.put("a5", doubleHintCount);

                // a6 and a7 are written only for positive values, so zero or negative counts leave
                // those keys out.
                if (chatEntity.getGiftdata().getNeedDoubleHintCount() > 0)
                    giftObject.put("a6", chatEntity.getGiftdata().getNeedDoubleHintCount());

                if (chatEntity.getGiftdata().getCurrentDoubleCount() > 0)
                    giftObject.put("a7", chatEntity.getGiftdata().getCurrentDoubleCount());

            }
            // The warning object is built whenever warningMsg is set, but it is attached as "cc"
            // only in the text branch below, so a gift message never carries it.
            if (chatEntity.getWarningMsg() != null) {
                warningJson.put("cc1", chatEntity.getWarningMsg().getUsertitle());
                warningJson.put("cc2", chatEntity.getWarningMsg().getUsertitlecolor());
                warningJson.put("cc3", chatEntity.getWarningMsg().getUserdescribe());
                warningJson.put("cc4", chatEntity.getWarningMsg().getUserdescribecolor());
                warningJson.put("cc5", chatEntity.getWarningMsg().getUserbutton());
                warningJson.put("cc6", chatEntity.getWarningMsg().getUserbuttoncolor());
                warningJson.put("cc7", chatEntity.getWarningMsg().getUserbuttonbackgroundcolor());
            }

            // g, h and i come from the logged-in session, not from the entity. A nickname or
            // userid that a caller sets on the entity, as sendGiftMessageWithList and
            // sendGiftMessageWithWebContent do, does not change who the payload names as sender.
            messageJson.put("g", UserSession.getNickname());
            messageJson.put("h", UserSession.getUserid());
            messageJson.put("i", UserSession.getHeadpho());
            messageJson.put("k", chatEntity.getType());
            messageJson.put("m", chatEntity.getUser_level());
            messageJson.put("o", chatEntity.getGuard_id());
            // A null or empty usernum is sent as "", so key t is always present.
            String usernum = "";
            if (!TextUtils.isEmpty(chatEntity.getUsernum())) {
                usernum = chatEntity.getUsernum();
            }
            messageJson.put("t", usernum);
            messageJson.put("msgid", chatEntity.getMsg_id());
            messageJson.put("lc_type",chatEntity.getLuckycat_type());
            messageJson.put("lcc_type",chatEntity.getLuckycat_cat_type());
            // a8 is written only for a non-empty list. Each entry keeps just its non-empty fields,
            // so an entry with nothing set becomes {}.
            if (chatEntity.getWeb_content() != null && chatEntity.getWeb_content().size() != 0){
                JSONArray jsonArray = new JSONArray();
                for (ChatEntity.WebContent webContent:chatEntity.getWeb_content()){
                    JSONObject object = new JSONObject();
                    if (!TextUtils.isEmpty(webContent.getContent()))
                        object.put("wc1",webContent.getContent());
                    if (!TextUtils.isEmpty(webContent.getColor()))
                        object.put("wc2",webContent.getColor());
                    if (!TextUtils.isEmpty(webContent.getImg_url()))
                        object.put("wc3",webContent.getImg_url());
                    jsonArray.put(object);
                }
                messageJson.put("a8",jsonArray);
            }

            // x, y and z are optional and skipped when null or empty.
            if (!TextUtils.isEmpty(chatEntity.getFirst_punch())) {
                messageJson.put("x", chatEntity.getFirst_punch());
            }
            if (!TextUtils.isEmpty(chatEntity.getFans_medal_name())) {
                messageJson.put("y", chatEntity.getFans_medal_name());
            }
            if (!TextUtils.isEmpty(chatEntity.getFans_medal_level())) {
                messageJson.put("z", chatEntity.getFans_medal_level());
            }
            // The gift branch is taken only when giftdata has a non-empty gift id. Every other
            // entity, including one with giftdata but no id, falls to the text branch with the
            // message content as j.
            if (chatEntity.getGiftdata() != null && !TextUtils.isEmpty(chatEntity.getGiftdata().getGiftid())) {
                messageJson.put("u", giftObject);
            } else {
                messageJson.put("j", chatEntity.getMsgContent());
                if (!TextUtils.isEmpty(chatEntity.getPointid())) {
                    messageJson.put("l", chatEntity.getPointid());
                }
                if (!TextUtils.isEmpty(chatEntity.getPointnickname())) {
                    messageJson.put("n", chatEntity.getPointnickname());
                }
                if (!TextUtils.isEmpty(chatEntity.getGuard_days())) {
                    messageJson.put("p", chatEntity.getGuard_days());
                }
                if (!TextUtils.isEmpty(chatEntity.getMounts_name())) { //坐骑
                    messageJson.put("q", chatEntity.getMounts_name());
                }
                if (!TextUtils.isEmpty(chatEntity.getMount_url())) { //坐骑url
                    messageJson.put("a1", chatEntity.getMount_url());
                }
                // v is written without the emptiness check used for the optional keys around it.
                messageJson.put("v", chatEntity.getDan_dazzle());
                if (!TextUtils.isEmpty(chatEntity.getIs_close())){
                    messageJson.put("c_is", chatEntity.getIs_close());
                }
                if (!TextUtils.isEmpty(chatEntity.getClose_liveroom())){
                    messageJson.put("c_room", chatEntity.getClose_liveroom());
                }
                // Warning data rides only on text messages, as the cc object built above.
                if(chatEntity.getWarningMsg() !=null)
                    messageJson.put("cc", warningJson);
            }

            msgJson = messageJson.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgJson;
    }

    /**
     * Same effect as setListener; both replace the stored callback.
     */
    public void setCallbackListener(ZegoMessageCallback listener) {
        this.callback = listener;
    }

    public void setZegoLiveRoom(ZegoLiveRoom zegoLiveRoom) {
        this.mZegoLiveRoom = zegoLiveRoom;
    }

    public ZegoMessageCallback getCallback() {
        return callback;
    }

    public void setListener(ZegoMessageCallback listener) {
        this.callback = listener;
    }

    /**
     * The text is removed only from the next uploaded message; see uploadRoomMessage.
     */
    public void setFilterText(String text) {
        this.searchKey = text;
    }

    /**
     * 发送主播连麦消息
     *
     * @param entity
     * @param messageCode
     */
    public void sendAnchorLinkMessage(AnchorLinkMsgEntity entity, int messageCode, final ChatMessageCallback listener) {
        // Sends a link message one-to-one to the other party of the link. The conversation and
        // message are built on the caller's thread, and the send itself runs on a new thread. Its
        // result is passed to listener when listener is non-null.
        try {
            String conversationId;
            // The peer is whichever side is not the current user. If this user invited, the target
            // is the invitee; otherwise it is the inviter. A null invite id throws here and ends
            // in the toast below.
            if (entity.getInvite().equals(UserSession.getUserid())) {
                conversationId = entity.getBeInvite();
            } else {
                conversationId = entity.getInvite();
            }

            LogUtils.log(TAG, "sendAuchorLinkMsg 0000000000000");
            conversation = new ChatService(conversationId, TIMConversationType.C2C);
            LogUtils.log(TAG, "sendAuchorLinkMsg 111111111111111");
            message = new CustomMessage(entity, messageCode);
            LogUtils.log(TAG, "sendAuchorLinkMsg 222222222222222222");
            final ChatService sendConversation = conversation;
            final ChatMessage sendMessage = message;
            // The thread uses the conversation and message captured at this point.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.logErrorWithTag(TAG, "sendAuchorLinkMsg thread sendmessage");
                        LogUtils.log(TAG, "sendAuchorLinkMsg thread sendmessage");
                        sendConversation.sendMessage(sendMessage, new HttpCallback2<ChatMessage>() {
                            @Override
                            public void onSuccess(ChatMessage chatMessage) {
                                LogUtils.log(TAG, "sendAuchorLinkMsg thread sendmessage ok =" + chatMessage.getExtraInfo());
                                if (listener != null) {
                                    listener.onSuccess(chatMessage);
                                }
                            }

                            @Override
                            public void onFail(int error, String message) {
                                Logger.logErrorWithTag(TAG, "error =-" + error + " message = " + message);
                                LogUtils.log(TAG, "sendAuchorLinkMsg thread sendmessage error =-" + error + " message = " + message);
                                if (listener != null) {
                                    listener.onFail(error, message);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Exceptions thrown by sendMessage on the worker thread are only logged:
                        // the listener hears nothing and no toast appears.
                        Logger.logDebugWithTag("tmessages", e.getMessage());
                    }
                }
            }).start();
        } catch (Exception e) {
            // Only failures while choosing the peer or building the conversation and message reach
            // this toast.
            ToastUtils2.sendPlainMessage("发送请求异常，无法通知到对方");
        }
    }

    /**
     * 发送主播连麦取消
     *
     * @param userId
     * @param messageCode
     */
    public void sendLinkCancelMessage(String userId, int messageCode, final ChatMessageCallback listener) {
        // Sends an empty LinkCancelMsgEntity one-to-one to userId, synchronously on the caller's
        // thread, and forwards the result to listener when it is non-null. The conversation field
        // is replaced. The local message shadows the field of the same name, which stays as it
        // was.
        try {
            conversation = new ChatService(userId, TIMConversationType.C2C);
            CustomMessage message = new CustomMessage(new LinkCancelMsgEntity(), messageCode);//自定义消息
            conversation.sendMessage(message, new HttpCallback2<ChatMessage>() {
                @Override
                public void onSuccess(ChatMessage chatMessage) {
                    if (listener != null)
                        listener.onSuccess(chatMessage);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Logger.logErrorWithTag(TAG, "error =-" + errCode + " message = " + errMsg);
                    if (listener != null)
                        listener.onFail(errCode, errMsg);
                }
            });
        } catch (Exception e) {
            ToastUtils2.sendPlainMessage("发送请求异常，无法通知到对方");
        }
    }

    /**
     * 发送连麦成员信息
     */
    public void sendLinkMemberInfo(int messageCode, LinkMemberInfo entity,RequestCallback callback) {
        // Serializes six LinkMemberInfo fields and broadcasts them through the four-argument
        // sendRoomMessage. It passes the entity along so that overload can hand it to callback.
        // Errors while building the JSON are logged and nothing is sent.
        try {
            JSONObject object = new JSONObject();
            object.put("nickname",entity.getNickname());
            object.put("userId",entity.getUserId());
            object.put("headurl",entity.getHeadurl());
            object.put("streamid",entity.getStreamid());
            object.put("userNum",entity.getUserNum());
            object.put("linkTime",entity.getLinkTime());
            sendRoomMessage(messageCode,object.toString(),entity,callback);
        }catch (Exception e){
            Logger.logErrorWithTag(TAG,"sendStreamUpdateGrounpMsg exception  = " + e.toString());
        }
    }
    /**
     * 发送更新房间流信息通知
     */
    public void sendStreamUpdate(int messageCode, StreamUpdateEntity entity,RequestCallback callback) {
        // Same pattern as sendLinkMemberInfo, with eight stream and PK timing fields of
        // StreamUpdateEntity.
        try {
            JSONObject object = new JSONObject();
            object.put("room_id",entity.getRoom_id());
            object.put("type",entity.getType());
            object.put("user_id",entity.getUser_id());
            object.put("stream_id", entity.getStream_id());
            object.put("mix_stream_id", entity.getMix_stream_id());
            object.put("timeOut" , entity.getTimeOut());
            object.put("pkTime" , entity.getPkTime());
            object.put("pkPuniTime" , entity.getPkPuniTime());
            sendRoomMessage(messageCode,object.toString(),entity,callback);
        }catch (Exception e){
            Logger.logErrorWithTag(TAG,"sendStreamUpdateGrounpMsg exception  = " + e.toString());
        }
    }

    /**
     * Broadcasts {"status": status} through the three-argument overload, so a successful send
     * hands callback the JSON string itself.
     */
    public void sendStatusMessage(int messageCode, int status, RequestCallback callback) {
        try {
            JSONObject object = new JSONObject();
            object.put("status", status);
            sendRoomMessage(messageCode, object.toString(), callback);
        } catch (Exception e) {
            Logger.logErrorWithTag(TAG, "sendStreamUpdateGrounpMsg exception  = " + e.toString());
        }
    }

    /**
     * Broadcasts the four PK score and timing fields, and on success callback gets the JSON
     * string. The nested try keeps a failure in the logging call from escaping.
     */
    public void sendPkData(int messageCode, PkDataUpdateEntity entity,RequestCallback callback){
        try {
            JSONObject object = new JSONObject();
            object.put("self_pk_result_value",entity.getSelf_pk_result_value());
            object.put("other_pk_result_value",entity.getOther_pk_result_value());
            object.put("pk_status",entity.getPk_status());
            object.put("pk_remain_time",entity.getPk_remain_time());
            sendRoomMessage(messageCode,object.toString(),callback);
        }catch (Exception e){
            try {
                Logger.logErrorWithTag(TAG,"sendPKDaatToGroup exception  = " + e.toString());
            }catch (Exception e2){
                e2.printStackTrace();
            }

        }

    }

    /**
     * Delivers data locally, not to the room. It parses data as a ChatEntity, wraps it in a
     * one-element list under the bundle key "data", and posts it to handler with what set to
     * messageCode. Any exception, such as from a null handler, is caught and only printed.
     */
    public void sendChatEntityMessage(int messageCode,String data, Handler handler){
        try {
            ChatEntity cacheChatEntity = JsonParser2.parse(data, ChatEntity.class);
            Bundle bundle = new Bundle();
            ArrayList chatEntities = new ArrayList<>();
            chatEntities.add(cacheChatEntity);
            bundle.putStringArrayList("data",chatEntities);
            Message message = new Message();
            message.what = messageCode;
            message.setData(bundle);
            handler.sendMessage(message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as sendChatEntityMessage, but parses data as a LinkMemberInfo.
     */
    public void sendLinkMemberMessage(int messageCode, final String data, Handler handler) {
        try {
            LinkMemberInfo linkMemberInfo = JsonParser2.parse(data,LinkMemberInfo.class);
            Bundle bundle = new Bundle();
            ArrayList linkMemberInfo2s = new ArrayList<>();
            linkMemberInfo2s.add(linkMemberInfo);
            bundle.putStringArrayList("data",linkMemberInfo2s);
            Message message = new Message();
            message.what = messageCode;
            message.setData(bundle);
            handler.sendMessage(message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts the raw string unparsed, as the only item of the "data" list, with what set to
     * messageCode.
     */
    public void sendStringMessage(int messageCode,final String data, Handler handler){
        try {
            Bundle bundle = new Bundle();
            List<String> retList = new ArrayList<>();
            retList.add(data);
            bundle.putStringArrayList("data",(ArrayList<String>) retList);
            Message message = new Message();
            message.what = messageCode;
            message.setData(bundle);
            handler.sendMessage(message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as sendChatEntityMessage, but parses data as a StreamUpdateEntity.
     */
    public void  sendStreamUpdateMessage(int messageCode,String data, Handler handler) {
        try {
            StreamUpdateEntity cacheChatEntity = JsonParser2.parse(data,StreamUpdateEntity.class);
            Bundle bundle = new Bundle();
            ArrayList chatEntities = new ArrayList<>();
            chatEntities.add(cacheChatEntity);
            bundle.putStringArrayList("data",chatEntities);
            Message message = new Message();
            message.what =messageCode;
            message.setData(bundle);
            handler.sendMessage(message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 发送普通文本消息
     *
     * @param data
     * @param type
     */
    public void sendRoomMessage(int type, String data, RequestCallback callback) {
        // Broadcasts data under message type type, on the channel chosen by threshold; both calls
        // get the constant 1 as second argument. On success callback receives data itself. On
        // failure it gets the room id, the error code and the message id as text. A null callback
        // drops the result.
        try {
            if (LiveConstants.errorCount <= threshold){
                // errorCode 0 is the only success value. The long messageID is turned into text
                // with + "", so both branches report the id as a String.
                mZegoLiveRoom.sendRoomMessage(type, 1, data, new IZegoRoomMessageCallback() {
                    @Override
                    public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                        if (errorCode == 0) {
                            if (null != callback) {
                                callback.onSuccess(data);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(roomID, errorCode, messageID + "");
                            }
                        }
                    }
                });
            }else {
                mZegoLiveRoom.sendBigRoomMessage(type, 1, data, new IZegoBigRoomMessageCallback() {
                    @Override
                    public void onSendBigRoomMessage(int errorCode, String roomID, String messageID) {
                        if (errorCode == 0) {
                            if (null != callback) {
                                callback.onSuccess(data);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(roomID, errorCode, messageID + "");
                            }
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(TAG, "sendMsg exception = " + e.toString());
            ToastUtils2.sendPlainMessage("发送消息异常");
        }
    }

    /**
     * 发送带数据对象的房间消息
     *
     * @param data
     * @param entity
     */
    public void sendRoomMessage(int type, String data, Object entity, RequestCallback callback) {
        // Same channel choice and error reporting as the three-argument overload, for senders that
        // want their entity back instead of the JSON text.
        try {
            if (LiveConstants.errorCount <= threshold) {
                mZegoLiveRoom.sendRoomMessage(type, 1, data, new IZegoRoomMessageCallback() {
                    @Override
                    public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                        if (errorCode == 0) {
                            if (null != callback) {
                                // A normal-room success reports the entity that was passed in, not
                                // the JSON string.
                                callback.onSuccess(entity);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(roomID, errorCode, messageID + "");
                            }
                        }
                    }
                });
            } else {
                mZegoLiveRoom.sendBigRoomMessage(type, 1, data, new IZegoBigRoomMessageCallback() {
                    @Override
                    public void onSendBigRoomMessage(int errorCode, String roomID, String messageID) {
                        if (errorCode == 0) {
                            if (null != callback) {
                                callback.onSuccess(data);
                            }
                        } else {
                            if (null != callback) {
                                callback.onError(roomID, errorCode, messageID + "");
                            }
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(TAG, "sendMsg exception = " + e.toString());
            ToastUtils2.sendPlainMessage("发送消息异常");
        }
    }

    /**
     * 发送普通文本消息
     *
     * @param data
     *
     */
    public void sendRoomMessage(int type, String data, ChatEntity chatEntity, ChatMessageListener listener) {
        // Used by dispatchMessage and sendEncodedMessage, with the same channel choice by
        // threshold. Success calls listener.onMessage with the very chatEntity passed in. Failure
        // calls listener.onError with the room id, the code and the message id text. The listener
        // may be null.
        try {
            if (LiveConstants.errorCount <= threshold) {
                mZegoLiveRoom.sendRoomMessage(type, 1, data, new IZegoRoomMessageCallback() {
                    @Override
                    public void onSendRoomMessage(int errorCode, String roomID, long messageID) {
                        if (errorCode == 0) {
                            if (null != listener)
                                listener.onMessage(chatEntity);
                        } else {
                            if (null != listener)
                                listener.onError(roomID, errorCode, messageID + "");
                        }
                    }
                });
            }else {
                mZegoLiveRoom.sendBigRoomMessage(type, 1, data, new IZegoBigRoomMessageCallback(){
                    @Override
                    public void onSendBigRoomMessage(int errorCode, String roomID, String messageID) {
                        if (errorCode == 0) {
                            if (null != listener)
                                listener.onMessage(chatEntity);
                        } else {
                            if (null != listener)
                                listener.onError(roomID, errorCode, messageID + "");
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(TAG, "sendMsg exception = " + e.toString());
            ToastUtils2.sendPlainMessage("发送消息异常");
        }
    }

    /**
     * 发送大房间普通文本消息
     *
     * @param data
     *
     */
    public void sendBigRoomMessage(int type, String data, ChatEntity chatEntity, ChatMessageListener listener) {
        // Always uses the big-room call, whatever LiveConstants.errorCount is; dispatchMessage
        // routes codes 4103 and 4114 here. Success and failure reach listener as in the ChatEntity
        // overload of sendRoomMessage.
        try {
            mZegoLiveRoom.sendBigRoomMessage(type, 1, data, new IZegoBigRoomMessageCallback() {
                @Override
                public void onSendBigRoomMessage(int errorCode, String roomID, String messageID) {
                    if (errorCode == 0) {
                        if (null != listener)
                            listener.onMessage(chatEntity);
                    } else {
                        if (null != listener)
                            listener.onError(roomID, errorCode, messageID + "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(TAG, "sendMsg exception = " + e.toString());
            ToastUtils2.sendPlainMessage("发送消息异常");
        }
    }

    /**
     * 上传消息记录，上传成功后再发送到直播间
     *
     * @param chatEntity
     * @param type
     */
    public void uploadRoomMessage(int type, ChatEntity chatEntity) {
        // Uploads the text through LiveApi and broadcasts it only once the server accepts it.
        // Without a current live room the method does nothing, so an entity the caller already
        // added to the local list stays there unsent.
        if (LiveConstants.currentLiveInfo != null) {
            // The upload callbacks use the chatEntity parameter. Each call overwrites this field.
            currentChatEntity = chatEntity;
            // With searchKey "ab" and content "xaby ab", "xy " is uploaded and searchKey becomes
            // "", so the next call is unfiltered. Only the uploaded text is stripped; chatEntity
            // keeps its content, and that content is what sendChatEntity later serializes. A null
            // content with a non-empty searchKey throws here, outside any try.
            String msg = chatEntity.getMsgContent();
            if (!TextUtils.isEmpty(searchKey)) {
                msg = msg.replace(searchKey, "");
                searchKey = "";
            }
            LiveListInfo liveInfo = LiveConstants.currentLiveInfo;
            // The message id travels as a decimal string; an id of 4711 is sent as "4711".
            LiveApi.getInstance().uploadRoomMessage(liveInfo.anchor, liveInfo.room_id, "" + chatEntity.getMsg_id(), msg, new HttpCallback2<String>() {
                @Override
                public void onSuccess(String response) {
                    Logger.logErrorWithTag("UploadLiveRoomMsgUtils", "uploadRoomMsg onSuccess data =  " + response);
                    // A successful upload broadcasts through sendChatEntity, with type as the
                    // dispatch code.
                    sendChatEntity(type,chatEntity);//发送消息
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    Logger.logErrorWithTag("UploadLiveRoomMsgUtils", "uploadRoomMsg failed error =  " + errorCode + " message = " + errorMessage);

                    // Defaults used when the error body lacks a key: empty text, a withdraw flag
                    // of 1 (so no resend) and id -1.
                    try {
                        String messageText = "";
                        int isWithdraw = 1;
                        long message_id = -1;
                        if(errorCode == -1101){
                            // For code -1101 the error message is read as JSON. Its text and id
                            // replace the entity's, and ChatMessageSender.updateMessage refreshes
                            // the local copy. For example,
                            // {"message":"**","messageId":42,"isWithdraw":0} makes the entity id
                            // 42 with text "**", and because isWithdraw is 0 it is broadcast. A
                            // missing isWithdraw keeps 1, and nothing is sent.
                            JSONObject jsonObject = new JSONObject(errorMessage);
                            if (jsonObject.has("message"))
                                messageText = jsonObject.getString("message");
                            if (jsonObject.has("messageId"))
                                message_id = jsonObject.getLong("messageId");
                            if (jsonObject.has("isWithdraw"))
                                isWithdraw =jsonObject.getInt("isWithdraw");
                            chatEntity.setMsg_id(message_id);
                            chatEntity.setMsgContent(messageText);
                            ChatMessageSender.getInstance().updateMessage(chatEntity);
                            if (isWithdraw == 0)
                                sendChatEntity(type,chatEntity);//发送消息
                        } else if(errorCode == -8888){//未绑定手机
                            // For code -8888 the event is posted first, so it carries the original
                            // text before the entity is overwritten. The entity is then updated
                            // locally, a tip is shown on the top activity, and the message is
                            // never broadcast.
                            EventBus.getDefault().post(new BindPhoneEvent(chatEntity.getMsgContent()));

                            JSONObject jsonObject = new JSONObject(errorMessage);
                            if (jsonObject.has("message"))
                                messageText = jsonObject.getString("message");
                            if (jsonObject.has("messageId"))
                                message_id = jsonObject.getLong("messageId");
                            chatEntity.setMsg_id(message_id);
                            chatEntity.setMsgContent(messageText);
                            ChatMessageSender.getInstance().updateMessage(chatEntity);
                            AppUtil.showEmptyTip(ActivityTaskManager.getInstance().getTopContext());
                        }
                    } catch (Exception e) {
                        // Reached when the error body is not valid JSON or a key has the wrong
                        // type. For -8888 the toast still asks the user to bind a phone, after the
                        // event above was already posted. For -1101 the failure is silent and the
                        // entity is left as it was. Any other code gets only the log line above.
                        if (errorCode == -8888){
                            ToastUtils2.sendPlainMessage("请先绑定手机");
                        }
                    }
                }
            });
        }

    }

    /**
     * 发送聊天消息
     *
     * @param chatMessage
     */
    public void sendChatEntity(int type, ChatEntity chatMessage) {
        // Sends an entity through dispatchMessage with a listener that logs success. On failure
        // errorMsg is the message id text from the send callbacks, so the toast is skipped only
        // when that text is "0".
        LiveChatSender.getInstance().dispatchMessage(type, chatMessage, new ChatMessageListener() {
            @Override
            public void onMessage(ChatEntity chatEntity) {
                Logger.logErrorWithTag(TAG, "sendCommonMsg onSuccess");
            }

            @Override
            public void onError(String roomId, int error, String errorMsg) {
                Logger.logErrorWithTag(TAG, "sendCommonMsg failed errCode|" + error + "|errMsg|" + errorMsg);
                if (!"0".equals(errorMsg)) {
                    ToastUtils2.sendPlainMessage(errorMsg);
                }
            }
        });
    }

    /**
     * 添加到本地消息列表后直接发送到直播间
     */
    public void sendTextMessage(String msgContent, String guardType, String first_punch, String fansMedalName, String fansMedalLevel, int type) {
        // Adds the entity to the local list and broadcasts it at once, with no filtering and no
        // upload. The id is a random int from 0 to 99,999,999.
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setMsgContent(msgContent);
        chatEntity.setUsernum(UserSession.getUsernum());
        chatEntity.setNickname(UserSession.getNickname());
        chatEntity.setUserid(UserSession.getUserid());
        chatEntity.setGuard_id(guardType);
        chatEntity.setFirst_punch(first_punch);
        chatEntity.setFans_medal_name(fansMedalName);
        chatEntity.setFans_medal_level(fansMedalLevel);
        chatEntity.setUser_level(UserSession.getLevel());
        chatEntity.setType(type);
        chatEntity.setMsg_id(new Random().nextInt(100000000));
        ChatMessageSender.getInstance().addMessage(chatEntity);
        sendChatEntity(type, chatEntity);
    }

    /**
     * 过滤消息内容后添加到本地消息列表并上传
     */
    public void sendFilteredTextMessage(String msgContent, String guardType, String first_punch, String fansMedalName, String fansMedalLevel, int type) {
        // Filters the text, adds it to the local list and sends it through uploadRoomMessage. It
        // reaches the room only after a successful upload, or after a -1101 reply with isWithdraw
        // 0. Unlike sendCheckedMessage, it never rejects a message.
        String sendMsgContent = MessageFilter.getInstance().filter(msgContent, msgContent);
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setMsgContent(sendMsgContent);
        chatEntity.setUsernum(UserSession.getUsernum());
        chatEntity.setNickname(UserSession.getNickname());
        chatEntity.setUserid(UserSession.getUserid());
        chatEntity.setGuard_id(guardType);
        chatEntity.setFirst_punch(first_punch);
        chatEntity.setUser_level(UserSession.getLevel());
        chatEntity.setType(type);
        chatEntity.setFans_medal_name(fansMedalName);
        chatEntity.setFans_medal_level(fansMedalLevel);
        chatEntity.setMsg_id(new Random().nextInt(100000000));
        ChatMessageSender.getInstance().addMessage(chatEntity);
        uploadRoomMessage(type, chatEntity);
    }

    /**
     * 检查并过滤消息内容后上传
     *
     * @param dan_dazzle
     * @param guardType
     * @param first_punch
     * @param msgContent
     * @param fansMedalName
     * @param fansMedalLevel
     * @param type
     */
    public void sendCheckedMessage(int dan_dazzle, String guardType, String first_punch, String msgContent, String fansMedalName, String fansMedalLevel, int type) {
        // A rejected message gets only a toast: nothing is added locally or uploaded. An accepted
        // one is filtered, carries dan_dazzle as v, is added to the local list and is uploaded
        // like sendFilteredTextMessage.
        if (MessageFilter.getInstance().isIllegal(msgContent)) {
            ToastUtils2.sendPlainMessage("消息违规或留联系方式，请检查后发送");
            return;
        }
        String sendMsgContent = MessageFilter.getInstance().filter(msgContent, msgContent);
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setDan_dazzle(dan_dazzle);
        chatEntity.setGuard_id(guardType);
        chatEntity.setFirst_punch(first_punch);
        chatEntity.setMsgContent(sendMsgContent);
        chatEntity.setUsernum(UserSession.getUsernum());
        chatEntity.setNickname(UserSession.getNickname());
        chatEntity.setUserid(UserSession.getUserid());
        chatEntity.setType(type);
        chatEntity.setUser_level(UserSession.getLevel());
        chatEntity.setFans_medal_name(fansMedalName);
        chatEntity.setFans_medal_level(fansMedalLevel);
        chatEntity.setMsg_id(new Random().nextInt(100000000));

        ChatMessageSender.getInstance().addMessage(chatEntity);

        uploadRoomMessage(type, chatEntity);
    }

    /**
     * 仅发直播间消息，不上传消息记录
     *
     * @param msgContent
     * @param type
     */
    public void sendSimpleMessage(String msgContent, int type) {

        // Broadcasts without adding to the local list and without uploading. Guard, first-punch
        // and fans-medal fields are not set here.
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setMsgContent(msgContent);
        chatEntity.setUsernum(UserSession.getUsernum());
        chatEntity.setNickname(UserSession.getNickname());
        chatEntity.setUserid(UserSession.getUserid());
        chatEntity.setUser_level(UserSession.getLevel());
        chatEntity.setType(type);
        chatEntity.setMsg_id(new Random().nextInt(100000000));

        sendChatEntity(type, chatEntity);

    }

    /**
     * Returns the entity of the latest uploadRoomMessage call made while a live room was set, or
     * null before any such call.
     */
    public static ChatEntity getCurrentChatEntity() {
        return currentChatEntity;
    }

    /**
     * 只添加到本地消息列表，不发送
     *
     * @param msgContent
     * @param usernum
     * @param nickName
     * @param userid
     * @param guardtype
     * @param type
     */
    public void cacheChatMessage(String msgContent, String usernum, String nickName, String userid, String guardtype, int type) {
        // Only adds to the local list; nothing is sent. The caller supplies the identity fields,
        // but the level always comes from the session.
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setMsgContent(msgContent);
        chatEntity.setUsernum(usernum);
        chatEntity.setNickname(nickName);
        chatEntity.setUserid(userid);
        chatEntity.setGuard_id(guardtype);
        chatEntity.setUser_level(UserSession.getLevel());
        chatEntity.setType(type);
        chatEntity.setMsg_id(new Random().nextInt(100000000));
        ChatMessageSender.getInstance().addMessage(chatEntity);
    }

    /**
     * 发送红包id
     *
     * @param envelopesId
     */
    public void sendEnvelopesIdMessage(String envelopesId) {
        // Broadcasts a red-envelope id under code 4111 with payload {"w": id}. Unlike
        // sendChatEntity, it shows every failure as a toast, even a message id text of "0".
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setEnvelopes_id(envelopesId);

        getInstance().sendEncodedMessage(4111, chatEntity, new ChatMessageListener() {
            @Override
            public void onMessage(ChatEntity chatEntity) {
                Logger.logErrorWithTag(TAG, "sendCommonMsg onSuccess");
            }

            @Override
            public void onError(String roomId, int error, String errorMsg) {
                Logger.logErrorWithTag(TAG, "sendCommonMsg failed errCode|" + error + "|errMsg|" + errorMsg);
                ToastUtils2.sendPlainMessage(errorMsg);

            }
        });
    }


    /**
     * 发送红包消息
     *
     * @param messageCode
     * @param chatMessage
     */
    public void sendEncodedMessage(int messageCode, ChatEntity chatMessage, ChatMessageListener listener) {
        // Uses the envelope serializer instead of getSendMsgJson. It always goes through the
        // ChatEntity overload of sendRoomMessage, so its channel depends on threshold rather than
        // on the code.
        String jsonMsg = getSendEnvelopesMsgJson(chatMessage);
        sendRoomMessage(messageCode, jsonMsg, chatMessage, listener);

    }
    private String getSendEnvelopesMsgJson(ChatEntity chatEntity) {
        // Builds only the w key. On any exception the empty string is returned and still sent.
        String msgJson = "";
        try {
            JSONObject messageJson = new JSONObject();
            messageJson.put("w",chatEntity.getEnvelopes_id());
            msgJson = messageJson.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgJson;
    }

    /**
     * 按消息类型选择大房间或普通房间通道发送
     *
     * @param messageCode
     * @param chatMessage
     */
    public void dispatchMessage(int messageCode, ChatEntity chatMessage, ChatMessageListener listener) {
        // Codes 4103 and 4114 always take the big-room channel. Every other code goes through
        // sendRoomMessage, where LiveConstants.errorCount decides. For example, 4103 always uses
        // sendBigRoomMessage, while 4115 takes the normal call until errorCount exceeds 90.
        String jsonMsg = getSendMsgJson(chatMessage);
        if (messageCode == 4103 || messageCode == 4114) {
            sendBigRoomMessage(messageCode, jsonMsg, chatMessage, listener);
        } else {
            sendRoomMessage(messageCode, jsonMsg, chatMessage, listener);
        }

    }

    /**
     * 发送群组命令消息
     *
     * @param msgType
     * @param userid
     * @param level
     * @param nickname
     * @param usernum
     * @param guard_id
     */
    public void sendGroupCommandSimple(int msgType, String userid, String level, String nickname, String usernum, String guard_id) {
        // Broadcasts a command entity with empty content whose type equals msgType. It is not
        // added to the local list, and failures are only logged.
        ChatEntity chatMessage = new ChatEntity();
        chatMessage.setMsgContent("");
        chatMessage.setUserid(userid);
        chatMessage.setUser_level(level);
        chatMessage.setNickname(nickname);
        chatMessage.setUsernum(usernum);
        chatMessage.setGuard_id(guard_id);
        chatMessage.setType(msgType);

        getInstance().dispatchMessage(msgType, chatMessage, new ChatMessageListener() {
            @Override
            public void onMessage(ChatEntity chatEntity) {
                Logger.logErrorWithTag(TAG, "sendGroupCmdCommon onSuccess");
            }

            @Override
            public void onError(String roomId, int error, String errorMsg) {
                Logger.logErrorWithTag(TAG, "module|" + roomId + "errCode|" + error + "errMsg|" + errorMsg);

            }
        });
    }

    /**
     * 发送群组命令消息
     *
     * @param messageCode
     * @param userid
     * @param nickname
     * @param usernum
     */
    public void sendGroupCommand(int messageCode, String userid, String level, String guard_id, String first_punch, String nickname, String usernum, String fansMedalName, String fansMedalLevel, String mountUrl, String mountsName) {
        // Like sendGroupCommandSimple, plus first-punch, fans-medal and mount data. The mount
        // fields are set only when non-empty, and the payload writes them as q and a1.
        ChatEntity chatMessage = new ChatEntity();
        chatMessage.setMsgContent("");
        chatMessage.setUserid(userid);
        chatMessage.setUser_level(level);
        chatMessage.setNickname(nickname);
        chatMessage.setUsernum(usernum);
        chatMessage.setGuard_id(guard_id);
        chatMessage.setFirst_punch(first_punch);
        chatMessage.setFans_medal_name(fansMedalName);
        chatMessage.setFans_medal_level(fansMedalLevel);
        if (!TextUtils.isEmpty(mountsName))
            chatMessage.setMounts_name(mountsName);
        if (!TextUtils.isEmpty(mountUrl))
            chatMessage.setMount_url(mountUrl);
        chatMessage.setType(messageCode);
        getInstance().dispatchMessage(messageCode, chatMessage, new ChatMessageListener() {
            @Override
            public void onMessage(ChatEntity chatEntity) {
                Logger.logErrorWithTag(TAG, "sendGroupCmdCommon onSuccess");
            }

            @Override
            public void onError(String roomId, int error, String errorMsg) {
                Logger.logErrorWithTag(TAG, "module|" + roomId + "errCode|" + error + "errMsg|" + errorMsg);

            }


        });
    }

    /**
     * 设置或取消管理员，成功后通知直播间
     *
     * @param messageCode
     * @param anchor_id
     * @param anchor_name
     * @param flag         "1" 代表设置为管理员
     */
    public void sendAdminOperation(int messageCode, String anchor_id, String anchor_name, String anchor_num, String flag) {
        // Changes admin status on the server first and broadcasts only when the response error
        // code is 0. A non-zero code shows the server message. A request failure is only logged,
        // and nothing is broadcast.
        ChatMessageSender.getInstance().setAdmin(anchor_num, anchor_id, flag, new HttpCallback2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Logger.logErrorWithTag(TAG, "operationAdmin onSuccess");
                if (response.getErrorCode() == 0) {
                    // Flag "1" posts AdminChangeEvent with true; any other flag, including null,
                    // posts false.
                    if ("1".equals(flag)) {
                        EventBus.getDefault().post(new AdminChangeEvent(null,true));
                    } else {
                        EventBus.getDefault().post(new AdminChangeEvent(null,false));
                    }
                    // The target travels as pointid and pointnickname, which the payload writes as
                    // l and n in its text branch.
                    ChatEntity chatMessage = new ChatEntity();
                    chatMessage.setMsgContent("");
                    chatMessage.setNickname(UserSession.getNickname());
                    chatMessage.setUserid(UserSession.getUserid());
                    chatMessage.setPointid(anchor_id);
                    chatMessage.setPointnickname(anchor_name);
                    chatMessage.setType(messageCode);

                    getInstance().dispatchMessage(messageCode, chatMessage, new ChatMessageListener() {
                        @Override
                        public void onMessage(ChatEntity chatEntity) {
                            Logger.logErrorWithTag(TAG, "sendCustomRemoveMsg onSuccess");
                        }

                        @Override
                        public void onError(String roomId, int error, String errorMsg) {
                            Logger.logErrorWithTag(TAG, "module|" + roomId + "errCode|" + error + "errMsg|" + errorMsg);

                        }
                    });
                } else {
                    ToastUtils2.sendPlainMessage(response.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                Logger.logErrorWithTag(TAG, "operationAdmin onFail");
            }
        });
    }

    /**
     * 移除直播间、禁言或解除禁言
     *
     * @param messageCode 4100 移除，4101 禁言，其他为解除禁言
     * @param anchor_id
     * @param anchor_name
     */
    public void sendAdminMessage(int messageCode, String usernum, String userid, String anchor_id, String anchor_name, int type, String reason) {
        // An empty or null usernum is replaced by the current user's id, not by their usernum,
        // before it goes to the server.
        if (TextUtils.isEmpty(usernum)) {
            usernum = UserSession.getUserid();
        }
        // Only codes 4100 and 4101 call restrictUser and broadcast after a 0 response. Every other
        // code skips the server and broadcasts the lift-mute text at once. For example, 4101 sends
        // " 被管理员禁言" only after the server accepts it.
        if (messageCode == 4100 || messageCode == 4101) {
            ChatMessageSender.getInstance().restrictUser(usernum, userid, "" + type, anchor_id, reason, new HttpCallback2<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (response.getErrorCode() == 0) {
                        ChatEntity chatMessage = new ChatEntity();
                        String msg = "";
                        if (messageCode == 4100) {
                            msg = " 被管理员移除直播间";
                        } else if (messageCode == 4101) {
                            msg = " 被管理员禁言";
                        }
                        chatMessage.setMsgContent(msg);
                        chatMessage.setNickname(UserSession.getNickname());
                        chatMessage.setUsernum(UserSession.getUsernum());
                        chatMessage.setUserid(UserSession.getUserid());
                        chatMessage.setPointid(anchor_id);
                        chatMessage.setPointnickname(anchor_name);
                        chatMessage.setType(messageCode);

                        getInstance().dispatchMessage(messageCode, chatMessage, new ChatMessageListener() {
                            @Override
                            public void onMessage(ChatEntity chatEntity) {
                                Logger.logErrorWithTag(TAG, "sendCustomRemoveMsg onSuccess");
                                // The success toast follows the code: 4100 gives "移除成功", and 4101
                                // gives "禁言成功".
                                ToastUtils2.sendPlainMessage(messageCode == 4100 ? "移除成功" : "禁言成功");
                            }

                            @Override
                            public void onError(String roomId, int error, String errorMsg) {
                                Logger.logErrorWithTag(TAG, "module|" + roomId + "errCode|" + error + "errMsg|" + errorMsg);

                            }
                        });
                    } else {
                        ToastUtils2.sendPlainMessage(response.getMessage());
                    }

                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    // Only error code -2 shows its message; other failures are silent.
                    if (errorCode == -2) {
                        ToastUtils2.sendPlainMessage(errorMessage);
                    }
                }
            });
        } else {
            ChatEntity chatMessage = new ChatEntity();
            chatMessage.setMsgContent(" 被管理员解除禁言");
            chatMessage.setNickname(UserSession.getNickname());
            chatMessage.setUserid(UserSession.getUserid());
            chatMessage.setPointid(anchor_id);
            chatMessage.setPointnickname(anchor_name);
            chatMessage.setType(messageCode);

            getInstance().dispatchMessage(messageCode, chatMessage, new ChatMessageListener() {
                @Override
                public void onMessage(ChatEntity chatEntity) {
                    Logger.logErrorWithTag(TAG, "sendCustomRemoveMsg onSuccess");
                }

                @Override
                public void onError(String roomId, int error, String errorMsg) {
                    Logger.logErrorWithTag(TAG, "module|" + roomId + "errCode|" + error + "errMsg|" + errorMsg);

                }
            });
        }
    }

    /**
     * 添加带图文内容的消息到本地消息列表，可选发送到直播间
     *
     * @param isSend
     * @param Web_content
     * @param msgContent
     * @param dan_dazzle
     * @param messageCode
     */
    public void sendGiftMessageWithWebContent(boolean isSend, List<ChatEntity.WebContent> Web_content, String msgContent, int dan_dazzle, String usernum, String nickname, String userid, String user_level, String guard_id, String first_punch, String fansMedalName, String fansMedalLevel, int messageCode) {
        // Always adds the entity to the local list, and broadcasts it only when isSend is true.
        // Without gift data the payload uses the text branch and carries the web content as a8.
        ChatEntity chatMessage = new ChatEntity();
        chatMessage.setMsgContent(msgContent);
        chatMessage.setUsernum(usernum);
        chatMessage.setNickname(nickname);
        chatMessage.setUserid(userid);
        chatMessage.setGuard_id(guard_id);
        chatMessage.setFirst_punch(first_punch);
        chatMessage.setFans_medal_name(fansMedalName);
        chatMessage.setFans_medal_level(fansMedalLevel);
        chatMessage.setUser_level(user_level);
        chatMessage.setType(messageCode);
        chatMessage.setDan_dazzle(dan_dazzle);
        chatMessage.setMsg_id(new Random().nextInt(100000000));

        chatMessage.setWeb_content(Web_content);
        ChatMessageSender.getInstance().addMessage(chatMessage);

        if (isSend) {
            sendChatEntity(messageCode, chatMessage);
        }
    }
    /**
     * Sends a gift entity whose identity and target fields come from the caller. Dispatch happens
     * only when isSend is true, and the local add is skipped when giftCount is -1.
     */
    public void sendGiftMessageWithList(boolean isSend, List<ChatEntity.WebContent> Web_content,String anchor_id, String anchor_name, ChatEntity.GiftdataBean consumeGiftEntity, String anchor_num, String nickname, String userid,String user_level,String anchor_guard_id,String anchor_first_punch,String anchor_fans_medal_name, String anchor_fans_medal_level, int giftCount) {

        int messageCode;
        int msgCategory;

        // giftCount picks both the dispatch code and the entity type. For example, 0 or -1 gives
        // code 4103 with type 200, which dispatchMessage sends on the big-room channel. A count of
        // 5 gives 4115 for both, sent on the channel chosen by threshold.
        if (giftCount <= 0) {
            messageCode = 4103;
            msgCategory = 200;
        } else {
            messageCode = 4115;
            msgCategory = 4115;
        }

        ChatEntity chatMessage = new ChatEntity();
        chatMessage.setMsgContent("");
        chatMessage.setNickname(nickname);
        chatMessage.setUsernum(anchor_num);
        chatMessage.setUserid(userid);
        chatMessage.setGiftdata(consumeGiftEntity);
        chatMessage.setPointid(anchor_id);
        chatMessage.setPointnickname(anchor_name);
        chatMessage.setType(msgCategory);
        chatMessage.setUser_level(user_level);
        chatMessage.setGuard_id(anchor_guard_id);
        chatMessage.setFirst_punch(anchor_first_punch);
        chatMessage.setFans_medal_name(anchor_fans_medal_name);
        chatMessage.setFans_medal_level(anchor_fans_medal_level);
        chatMessage.setWeb_content(Web_content);

        // A giftCount of -1 still takes the 4103 path, but is not added to the local list.
        if (giftCount != -1)
            ChatMessageSender.getInstance().addMessage(chatMessage);

        if (isSend) {
            getInstance().dispatchMessage(messageCode, chatMessage, new ChatMessageListener() {
                @Override
                public void onMessage(ChatEntity chatEntity) {
                    Logger.logErrorWithTag(TAG, "sendCustomGiftMsg onSuccess");
                }

                @Override
                public void onError(String roomId, int error, String errorMsg) {
                    Logger.logErrorWithTag(TAG, "module|" + roomId + "errCode|" + error + "errMsg|" + errorMsg);


                }
            });
        }
    }

    /**
     * 发送自定义礼物消息
     *
     * @param consumeGiftEntity
     */
    public void sendGiftMessage(String point_userid, String point_nickname, ChatEntity.GiftdataBean consumeGiftEntity, String guard_id, String first_punch, String fansMedalName, String fansMedalLevel, int giftCount) {

        // Same code and local-list rules as sendGiftMessageWithList, but the sender comes from the
        // session and the message is always dispatched.
        int messageCode;
        int msgCategory;

        if (giftCount <= 0) {
            messageCode = 4103;
            msgCategory = 200;
        } else {
            messageCode = 4115;
            msgCategory = 4115;
        }

        ChatEntity chatMessage = new ChatEntity();
        chatMessage.setMsgContent("");
        chatMessage.setNickname(UserSession.getNickname());
        chatMessage.setUsernum(UserSession.getUsernum());
        chatMessage.setUserid(UserSession.getUserid());

        chatMessage.setGiftdata(consumeGiftEntity);
        chatMessage.setPointid(point_userid);
        chatMessage.setPointnickname(point_nickname);
        chatMessage.setType(msgCategory);
        chatMessage.setUser_level(UserSession.getLevel());
        chatMessage.setGuard_id(guard_id);
        chatMessage.setFans_medal_name(fansMedalName);
        chatMessage.setFans_medal_level(fansMedalLevel);
        chatMessage.setFirst_punch(first_punch);
        // Only -1 skips the local list; 0 and other non-positive counts are still added.
        if (giftCount != -1)
            ChatMessageSender.getInstance().addMessage(chatMessage);

        getInstance().dispatchMessage(messageCode, chatMessage, new ChatMessageListener() {
            @Override
            public void onMessage(ChatEntity chatEntity) {
                Logger.logErrorWithTag(TAG, "sendCustomGiftMsg onSuccess");
            }

            @Override
            public void onError(String roomId, int error, String errorMsg) {
                Logger.logErrorWithTag(TAG, "module|" + roomId + "errCode|" + error + "errMsg|" + errorMsg);


            }
        });
    }

    /**
     * 发送自定义宝箱礼物消息
     */
    public synchronized void sendLuckyCatMessage(String point_userid, String point_nickname, String guard_id, String fansMedalName, String fansMedalLevel, ChatEntity.GiftdataBean consumeGiftEntity, String id_is_show, String is_xunbao) {
        // Defaults are code 4114 with type 700; only id_is_show "1" switches to 4103 with type
        // 200. dispatchMessage sends both codes on the big-room channel, so every call here uses
        // it. A null id_is_show or consumeGiftEntity throws, since this method has no try. The
        // method is synchronized, so calls on the singleton run one at a time.
        int messageCode = 4114;
        int msgCategory = 700;
        if (id_is_show.equals("1")) {
            msgCategory = 200;
            messageCode = 4103;
        } else if (!id_is_show.equals("2")) {
            id_is_show.equals("3");
        }

        ChatEntity chatMessage = new ChatEntity();
        // Both flags go into the payload, as lcc_type and lc_type.
        chatMessage.setLuckycat_cat_type(is_xunbao);
        chatMessage.setLuckycat_type(id_is_show);
        chatMessage.setMsgContent("");
        chatMessage.setNickname(UserSession.getNickname());
        chatMessage.setUsernum(UserSession.getUsernum());
        chatMessage.setUserid(UserSession.getUserid());
        chatMessage.setGiftdata(consumeGiftEntity);
        chatMessage.setPointid(point_userid);
        chatMessage.setPointnickname(point_nickname);
        chatMessage.setType(msgCategory);
        chatMessage.setUser_level(UserSession.getLevel());
        chatMessage.setGuard_id(guard_id);
        chatMessage.setFans_medal_name(fansMedalName);
        chatMessage.setFans_medal_level(fansMedalLevel);
        Logger.logErrorWithTag(TAG, " name " + consumeGiftEntity.getName()+ " g_type = "+id_is_show);
        ChatMessageSender.getInstance().addMessage(chatMessage);

        getInstance().dispatchMessage(messageCode, chatMessage, new ChatMessageListener() {
            @Override
            public void onMessage(ChatEntity chatEntity) {
                Logger.logErrorWithTag(TAG, "sendCustomGiftMsg onSuccess");
            }

            @Override
            public void onError(String roomId, int error, String errorMsg) {
                Logger.logErrorWithTag(TAG, "module|" + roomId + "errCode|" + error + "errMsg|" + errorMsg);

            }
        });
    }

    /**
     * 发送主播标签更换信息
     *
     * @param msg
     */
    public synchronized void sendHostLabelMessage(String msg) {
        // Broadcasts the label text under code 4116 without adding it locally. "" + msg turns a
        // null msg into the text "null". The entity type is not set here.
        int messageCode = 4116;

        ChatEntity chatMessage = new ChatEntity();
        chatMessage.setMsgContent("" + msg);
        chatMessage.setNickname(UserSession.getNickname());
        chatMessage.setUsernum(UserSession.getUsernum());
        chatMessage.setUserid(UserSession.getUserid());

        chatMessage.setUser_level(UserSession.getLevel());

        getInstance().dispatchMessage(messageCode, chatMessage, new ChatMessageListener() {
            @Override
            public void onMessage(ChatEntity chatEntity) {
                Logger.logErrorWithTag(TAG, "sendHostLabelMsg onSuccess");
            }

            @Override
            public void onError(String roomId, int error, String errorMsg) {
                Logger.logErrorWithTag(TAG, "module|" + roomId + "errCode|" + error + "errMsg|" + errorMsg);

            }
        });
    }

    //显示公屏提示
    public void sendWarningMessage(int msgType, ChatEntity.WarningMsgBean warningMsg) {
        // The warning is carried in the cc object of the text branch. No sender fields are set on
        // the entity, and the payload's sender keys still come from UserSession.
        ChatEntity chatMessage = new ChatEntity();
        chatMessage.setType(msgType);
        chatMessage.setWarningMsg(warningMsg);

        getInstance().dispatchMessage(msgType, chatMessage, new ChatMessageListener() {
            @Override
            public void onMessage(ChatEntity chatEntity) {
                Logger.logErrorWithTag(TAG, "sendGroupCmdCommon showWarnindDialog onSuccess");
            }

            @Override
            public void onError(String roomId, int error, String errorMsg) {
                Logger.logErrorWithTag(TAG, "module|" + roomId + "errCode|" + error + "errMsg|" + errorMsg);

            }
        });
    }

    //下播踢人
    public void sendCloseRoom(int msgType, String is_close, String close_liveroom) {
        // The close flags go out as c_is and c_room when non-empty. CloseRoomEvent "1" follows a
        // successful send and "0" a failed one. If the send throws before reaching the room
        // object, for example with no ZegoLiveRoom set, neither event is posted.
        ChatEntity chatMessage = new ChatEntity();
        chatMessage.setType(msgType);
        chatMessage.setIs_close(is_close);
        chatMessage.setClose_liveroom(close_liveroom);

        getInstance().dispatchMessage(msgType, chatMessage, new ChatMessageListener() {
            @Override
            public void onMessage(ChatEntity chatEntity) {
                Logger.logErrorWithTag(TAG, "sendGroupCmdCommon showWarnindDialog onSuccess");
                EventBus.getDefault().post(new CloseRoomEvent("1"));
            }

            @Override
            public void onError(String roomId, int error, String errorMsg) {
                Logger.logErrorWithTag(TAG, "module|" + roomId + "errCode|" + error + "errMsg|" + errorMsg);
                EventBus.getDefault().post(new CloseRoomEvent("0"));
            }
        });
    }

    //红包
    public void sendRedEnvelope(int msgType, String guard_id, String fans_medal_name, String fans_medal_level) {
        // Broadcasts a fixed red-envelope notice. The empty pointid and pointnickname are left out
        // of the payload, because the serializer skips empty values.
        String nicName = "";

        if (!TextUtils.isEmpty(UserSession.getNickname())) {
            nicName = UserSession.getNickname();
        } else {
            nicName = UserSession.getUsernum();
        }

        // An empty or null guard id is sent as "0".
        if (TextUtils.isEmpty(guard_id)) {
            guard_id = "0";
        }

        ChatEntity chatMessage = new ChatEntity();
        chatMessage.setMsgContent("在直播间发了一个红包");
        chatMessage.setUserid(UserSession.getUserid());
        chatMessage.setNickname(UserSession.getNickname());
        chatMessage.setUsernum(UserSession.getUsernum());
        chatMessage.setUser_level(UserSession.getLevel());
        chatMessage.setGuard_id(guard_id);
        chatMessage.setPointid("");
        chatMessage.setPointnickname("");
        chatMessage.setType(msgType);
        chatMessage.setFans_medal_name(fans_medal_name);
        chatMessage.setFans_medal_level(fans_medal_level);

        getInstance().dispatchMessage(msgType, chatMessage, new ChatMessageListener() {
            @Override
            public void onMessage(ChatEntity chatEntity) {
                Logger.logErrorWithTag(TAG, "sendEnvelopes onSuccess");
            }

            @Override
            public void onError(String roomId, int error, String errorMsg) {
                Logger.logErrorWithTag(TAG, "module|" + roomId + "errCode|" + error + "errMsg|" + errorMsg);

            }
        });
    }

}
