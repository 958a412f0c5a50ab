package com.mm.michat.new_message_db;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.chat.bean.ImageMessageInfoBean;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.model.AcceptCallNoUnread;
import com.mm.michat.personal.entity.MessageData;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;
import com.tencent.TIMVideoElem;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import unnamed.ChatDataLoader;
import unnamed.ChatMessage2;
import unnamed.ChatRecordHelper;
import unnamed.ChatSummary;
import unnamed.ConversationDB;
import unnamed.ConversationInfo;
import unnamed.ImageChatMessage;
import unnamed.LogUtils;
import unnamed.Logger;
import unnamed.MessageConstants;
import unnamed.MessageSendStatus;
import unnamed.NewMessageEvent;
import unnamed.OtherUserInfoCache;
import unnamed.UserSession;
import unnamed.VideoMessage;
import unnamed.VoiceDownloader;
import unnamed.VoiceMessage;
import unnamed.VoiceMessageViewHolder2;

public class NewChatMessage {
    public static String LOG_TAG = "NewChatMessage";


    public TIMMessage timMessage;
    public ChatMessage2 commonBean = null;

    public ChatMessage chatMessage = null;

    public ConversationInfo conversationBean;

    public ChatMessage2 getCommonBean() {
        return commonBean;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }


    /**
     * 消息显示图像方向
     */
    public enum MessageType {
//发送方消息
        SEND_TEXT,
        //接收方消息
        RECEIVE_TEXT,

        //发送方消息
        SEND_IMAGE,
        //接收方消息
        RECEIVE_IMAGE,

        //发送方消息
        SEND_VOICE,
        //接收方消息
        RECEIVE_VOICE,

        //发送方消息
        SEND_VIDEO,
        //接收方消息
        RECEIVE_VIDEO,

        //发送方消息
        SEND_UGC,
        //接收方消息
        RECEIVE_UGC,

        //发送方消息
        SEND_LOCATION,
        //接收方消息
        RECEIVE_LOCATION,

        //发送方消息
        SEND_FILE,
        //接收方消息
        RECEIVE_FILE,


        //发送方消息
        SEND_CUSTOM,
        //接收方消息
        RECEIVE_CUSTOM;

        public String type;

        MessageType() {
        }
    }

    public NewChatMessage() {

    }


    /**
     * Builds a conversation row from a history record. Being static synchronized, it locks the
     * class rather than an instance, so it does not exclude the instance methods below.
     * Unrecognized message types are still inserted, with no summary or type set.
     */
    public static  synchronized  void insertConversation(MessageData.MessageEntity msg) {
        try {
            ConversationInfo conversationBean = new ConversationInfo();
            conversationBean.setId(0);
            conversationBean.setUserId(msg.getFromid());
            conversationBean.setMsgId(msg.getMsgid());
            conversationBean.setRand(msg.getRand());
            conversationBean.setSeq(msg.getMsgseq());
            conversationBean.setTimestamp(msg.getMsgtime());
            String msg_type = msg.getMsgtype();
            String content = msg.getMsgcontent();
            conversationBean.setStatus(MessageSendStatus.SEND_SUCC);

            if (msg_type.equals("TIMImageElem")) {
                conversationBean.setSummary(CustomMessage.photoText);
                conversationBean.setMsgType(MessageConstants.IMAGE);
            } else if (msg_type.equals("TIMSoundElem")) {
                conversationBean.setSummary(CustomMessage.voiceText);
                conversationBean.setMsgType(MessageConstants.VOICE);
            } else if (msg_type.equals("voice")) {
                conversationBean.setSummary(CustomMessage.voiceText);
                conversationBean.setMsgType(MessageConstants.VOICE);
            } else if (msg_type.equals("TIMTextElem")) {
                // For text, the content is JSON with a "Text" key. A parse failure is caught, and
                // no row is inserted.
                JSONObject json = new JSONObject(content);
                String text = json.getString("Text");
                conversationBean.setSummary(text);
                conversationBean.setMsgType(MessageConstants.TEXT);
            }else if (msg_type.equals("video")) {
                conversationBean.setSummary(CustomMessage.smallVideoText);
                conversationBean.setMsgType(MessageConstants.VIDEO);
            }


            conversationBean.setExtraInfo("");
            conversationBean.setTopLevel(0);
            ConversationDB.insertOrUpdateRecord(conversationBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies ids, timing, summary, status and read flags from the SDK message into bean, then
     * saves it. Requires timMessage and chatMessage to be set; any exception is logged and the
     * bean is not saved.
     */
    public synchronized void insertCommonBean(ChatMessage2 bean, ChatMessage postMsg, ChatSummary chatSummary, String targetId, String msg_id, int custom_type) {

        try {
            bean.setUserId(targetId);

            bean.setMsgId(timMessage.getMsgId());
            bean.setMsgRand(timMessage.getRand());
            bean.setMsgSeq(timMessage.getSeq());
            bean.setTimestamp(timMessage.timestamp());

            // The chat summary text is used only for text messages. Every other type falls back to
            // the content type string.
            if (chatMessage.getMessage().getElement(0).getType() == TIMElemType.Text) {
                if (chatSummary != null) {
                    bean.setSummary(chatSummary.text);
                } else {
                    bean.setSummary(chatMessage.getContentType());
                }
            } else {
                bean.setSummary(chatMessage.getContentType());
            }
            bean.setExtraInfo(chatMessage.getExtraInfo());
            bean.setContent(chatMessage.getContent());
            // For custom types 1000 and 1001, the SDK timestamp set above is replaced by the value
            // parsed from the extra info, so this must stay after that assignment.
            if (custom_type == 1001 || custom_type == 1000) {
                long timestamp = ChatRecordHelper.parseAvRoomId(chatMessage.getExtraInfo());
                bean.setTimestamp(timestamp);
            }
            if (postMsg != null) {
                bean.setExtraInfo2(postMsg.getExtraInfo());
            }

            // An empty msg_id marks the message as failed whatever the SDK status says. A null
            // msg_id throws, and the handler below skips saving the bean.
            if (msg_id.equals("")) {
                bean.setStatus(MessageSendStatus.SEND_FAIL);
            } else {
                if (timMessage.status().equals(TIMMessageStatus.Sending)) {
                    bean.setStatus(MessageSendStatus.SENDING);
                } else if (timMessage.status().equals(TIMMessageStatus.SendSucc)) {
                    bean.setStatus(MessageSendStatus.SEND_SUCC);
                } else if (timMessage.status().equals(TIMMessageStatus.SendFail)) {
                    bean.setStatus(MessageSendStatus.SEND_FAIL);
                } else if (timMessage.status().equals(TIMMessageStatus.HasDeleted)) {
                    bean.setStatus(MessageSendStatus.HAS_DELETED);
                } else {
                    bean.setStatus(MessageSendStatus.UNKNOWN);
                }
            }
            if (timMessage.isSelf()) {
                bean.setIsSelf(1);
            } else {
                bean.setIsSelf(0);
            }

            if (timMessage.isRead()) {
                bean.setRead(1L);
            } else {
                bean.setRead(0L);
            }
            if (timMessage.isPeerReaded()) {
                bean.setPeerReaded(1);
            } else {
                bean.setPeerReaded(0);
            }
            // Each setter acts only on its own message class or custom type (814 voice, 815
            // video), so together they add media fields before the single save without overwriting
            // one another.
            this.setImageBean(bean, chatMessage);
            this.setVideoBean(bean, chatMessage, custom_type);
            this.setVoiceBean(bean, chatMessage, custom_type);

            ChatDataLoader.saveBean(bean);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(LOG_TAG, " insertCommonBean Exception " + e.toString());
            Log.i(LOG_TAG, "insertCommonBean error" + chatMessage.getContentType());
        }
    }

    /**
     * Builds both the message bean and the conversation row for one chat message and stores them.
     * If the SDK message is null or targetId is null or empty, it returns early and leaves
     * commonBean and conversationBean null.
     */
    public NewChatMessage(ChatMessage chatMessage, ChatMessage postMsg, ChatSummary chatSummary, String targetId, String msg_id, int custom_type) {

        try {

            LogUtils.info(LOG_TAG, "start NewChatMessage message ");
            this.timMessage = chatMessage.getMessage();
            this.chatMessage = chatMessage;

            if (timMessage == null) {
                LogUtils.info(LOG_TAG, "NewChatMessage message = null ");
                return;
            }
            if (targetId == null) {
                LogUtils.info(LOG_TAG, "NewChatMessage user_id = null ");
                return;
            }
            if (targetId.equals("")) {
                LogUtils.info(LOG_TAG, "NewChatMessage user_id  = space ");
                return;
            }
            commonBean = new ChatMessage2();
            conversationBean = new ConversationInfo();


            // Only the first element decides the stored type. Element types not listed leave the
            // type unset but are still stored.
            switch (timMessage.getElement(0).getType()) {
                //文本消息
                case Text:
                case Face://表情消息

                    commonBean.setMsgType(MessageConstants.TEXT);
                    conversationBean.setMsgType(MessageConstants.TEXT);
                    break;
                //图片消息
                case Image:

                    commonBean.setMsgType(MessageConstants.IMAGE);
                    conversationBean.setMsgType(MessageConstants.TEXT);

                    break;
                //语音消息
                case Sound:

                    commonBean.setMsgType(MessageConstants.VOICE);
                    conversationBean.setMsgType(MessageConstants.TEXT);

                    break;
                //视频消息
                case Video:

                    commonBean.setMsgType(MessageConstants.VIDEO);
                    conversationBean.setMsgType(MessageConstants.TEXT);

                    break;
                //文件消息
                case File:

                    commonBean.setMsgType(MessageConstants.FILE);
                    conversationBean.setMsgType(MessageConstants.TEXT);
                    break;
                case GroupTips:

                    commonBean.setMsgType(MessageConstants.GROUP_TIPS);
                    conversationBean.setMsgType(MessageConstants.TEXT);
                    break;
                case Custom:

                    if (custom_type == 813) {
                        commonBean.setMsgType(MessageConstants.CUSTOM_813);
                    } else if (custom_type == 814) {
                        commonBean.setMsgType(MessageConstants.CUSTOM_814);
                        // Only custom type 814 records the self flag, on both the message and the
                        // conversation row.
                        commonBean.setSelfFlag(chatMessage.isSelf() ? 1 : 0);
                        conversationBean.setSelfFlag(chatMessage.isSelf() ? 1 : 0);
                    } else if (custom_type == 815) {
                        commonBean.setMsgType(MessageConstants.CUSTOM_815);
                    } else if (custom_type == 8907) {
                        commonBean.setMsgType(MessageConstants.CUSTOM_8907);
                    } else if (custom_type == 8908) {
                        commonBean.setMsgType(MessageConstants.CUSTOM_8908);
                    } else if (custom_type == 8909) {
                        commonBean.setMsgType(MessageConstants.CUSTOM_8909);
                    } else {
                        commonBean.setMsgType(MessageConstants.CUSTOM);
                    }
                    conversationBean.setMsgType(MessageConstants.TEXT);

                    break;
                case GroupSystem:

                    commonBean.setMsgType(MessageConstants.GROUP_SYSTEM);
                    conversationBean.setMsgType(MessageConstants.TEXT);

                    break;
            }
            // The message bean is stored before the conversation row, and the conversation update
            // ends by posting the new-message event.
            insertCommonBean(commonBean, postMsg, chatSummary, targetId, msg_id, custom_type);

            insertConversionBean(timMessage, conversationBean, chatSummary, targetId, msg_id, custom_type, timMessage.isSelf());

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(LOG_TAG, " NewChatMessage Exception " + e.toString());
            Log.i(LOG_TAG, "NewChatMessage error");
        }
    }


    public synchronized void setVoiceBean(ChatMessage2 bean, ChatMessage baseMessage, int custom_type) {

        try {
            if (baseMessage != null) {
                if (baseMessage instanceof VoiceMessage) {
                    // Assumes the first element of the SDK message is the sound element. The
                    // sender plays from the local path; the receiver starts a download from the
                    // SDK message.
                    TIMSoundElem soundElem = (TIMSoundElem) timMessage.getElement(0);
                    bean.setDuration(soundElem.getDuration());

                    if (baseMessage.isSelf()) {
                        bean.setUrl(soundElem.getPath());
                    } else {
                        VoiceMessageViewHolder2.downloadVoiceMessage(timMessage);
                    }
                }
            }
            if (custom_type == 814) {

                // Custom type 814 carries its voice data as JSON in the extra info. Any missing
                // key throws and leaves the bean without a URL or duration.
                JSONObject json = new JSONObject(baseMessage.getExtraInfo());
                String voiceUrl = json.getString("voice_url");
                long voiceDurtion = json.getLong("voice_duration");
                String voicePath = json.getString("voice_path");

                // The remote URL is set first. For the sender it is then replaced by the local
                // file path. For the receiver the bean keeps the URL and goes to the downloader
                // with its duration already filled in.
                bean.setUrl(voiceUrl);
                bean.setDuration(voiceDurtion);

                if (baseMessage.isSelf()) {
                    bean.setUrl(voicePath);
                } else {
                    VoiceDownloader.getInstance().downloadVoice(bean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(LOG_TAG, " setVoiceBean Exception " + e.toString());
        }

    }


    /**
     * Builds a received system-notice bean but does not save it. Returns null for a null or empty
     * status. The id is the current time in milliseconds, so two notices built in the same
     * millisecond share an id.
     */
    public static synchronized ChatMessage2 createSystemNoticeBean( String targetId, String status) {

        try {

            if (TextUtils.isEmpty(status)) return null;
            long current = System.currentTimeMillis();
            ChatMessage2 bean = new ChatMessage2();
            bean.setMsgType(MessageConstants.CUSTOM);
            bean.setUserId(targetId);
            bean.setMsgId(current + "");
            bean.setTimestamp(current);
            bean.setSummary(CustomMessage.systemText);
            bean.setExtraInfo(status);
            bean.setStatus(MessageSendStatus.SEND_SUCC);
            bean.setIsSelf(0);

            return bean;
        } catch (Exception e) {
            Logger.logError("insertSystemNoticeMessage ,e:" + e.getMessage());
        }
        return null;
    }


    /**
     * Stores one history record as a ChatMessage2, always marked read, peer-read and sent. The
     * self flag comes from comparing the sender id with the logged-in user. TIMSoundElem and
     * unrecognized types return without storing anything.
     */
    public static synchronized void insertSelfMessage(MessageData.MessageEntity msg) {
        try {
            ChatMessage2 bean = new ChatMessage2();
            bean.setUserId(msg.getFromid());

            bean.setMsgId(msg.getMsgid());
            bean.setMsgRand(msg.getRand());
            bean.setMsgSeq(msg.getMsgseq());
            bean.setTimestamp(msg.getMsgtime());
            bean.setExtraInfo("");
            bean.setStatus(MessageSendStatus.SEND_SUCC);
            bean.setRead(1L);
            if (msg.getFromid().equals(UserSession.getUserid())) {
                bean.setIsSelf(1);
            } else {
                bean.setIsSelf(0);
            }
            bean.setPeerReaded(1);

            String msg_type = msg.getMsgtype();
            String content = msg.getMsgcontent();
            Gson gson = new Gson();

            Logger.logDebugWithTag("messagetest","content = "+content);

            if (msg_type.equals("TIMImageElem")) {
                ImageMessageInfoBean image_info = gson.fromJson(content, ImageMessageInfoBean.class);

                // Image info entries are read by position: index 2 is the thumbnail, 1 the middle
                // size, 0 the original. Fewer than three entries throws, and nothing is saved.
                bean.setThumbUrl(image_info.getImageInfoArray().get(2).getURL());
                bean.setMiddleUrl(image_info.getImageInfoArray().get(1).getURL());
                bean.setOriginUrl(image_info.getImageInfoArray().get(0).getURL());
                bean.setSummary(CustomMessage.photoText);
                bean.setMsgType(MessageConstants.IMAGE);

            } else if (msg_type.equals("TIMSoundElem")) {
                return;
            } else if (msg_type.equals("voice")) {
                JSONObject json = new JSONObject(content);
                String voiceUrl = json.getString("voice_url");
                long voiceDurtion = json.getLong("voice_duration");
                String voicePath = json.getString("voice_path");

                bean.setUrl(voiceUrl);
                bean.setDuration(voiceDurtion);

                bean.setSummary(CustomMessage.voiceText);
                bean.setMsgType(MessageConstants.VOICE);


            } else if (msg_type.equals("TIMTextElem")) {
                JSONObject json = new JSONObject(content);
                String text = json.getString("Text");
                bean.setSummary(text);
                bean.setMsgType(MessageConstants.TEXT);


            } else if (msg_type.equals("video")) {

                JSONObject json = new JSONObject(content);
                long video_duration = json.getLong("video_duration");
                String video_path = json.getString("video_path");
                String video_conver_path = json.getString("video_conver_path");

                String video_url = json.getString("video_url");
                String video_conver_url = json.getString("video_conver_url");
                String video_receive_id = json.getString("video_receive_id");

                bean.setUrl(video_url);
                bean.setThumbUrl(video_conver_url);
                bean.setVideoDuration(video_duration);


                bean.setSummary(CustomMessage.smallVideoText);
                bean.setMsgType(MessageConstants.VIDEO);
            } else if (msg_type.equals("gift")) {
                JSONObject json = new JSONObject(content);
                // A gift record without a Data key still falls through to the save below, with
                // empty extra info and no type or summary set.
                if (json.has("Data")) {
                    content = json.getString("Data");

                    bean.setExtraInfo(content);//自定义消息的数据部分
                    bean.setContent(content);

                    bean.setSummary(CustomMessage.giftText);
                    bean.setMsgType(MessageConstants.CUSTOM);
                }
            }else {
                return;
            }
            // Only beans not already stored are saved, so replaying the same history adds no
            // duplicate rows. A voice download starts only for a newly saved voice message.
            if (!ChatDataLoader.isBeanSaved(bean)) {
                ChatDataLoader.saveBean(bean);
                if (msg_type.equals("voice")) {
                    VoiceDownloader.getInstance().downloadVoice(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(LOG_TAG, " insertCommonBeanformyself Exception " + e.toString());
        }
    }


    public synchronized void insertConversionBean(TIMMessage timMessage, ConversationInfo conversationBean, ChatSummary chatSummary, String targetId, String msg_id, int custom_type, boolean isSelf) {
        try {
            conversationBean.setId(0);
            conversationBean.setUserId(targetId);
            conversationBean.setMsgId(timMessage.getMsgId());
            conversationBean.setRand(timMessage.getRand());
            conversationBean.setSeq(timMessage.getSeq());
            conversationBean.setTimestamp(timMessage.timestamp());
            conversationBean.setIsSelf(isSelf ? 1 : 0);
            if (msg_id.equals("")) {
                conversationBean.setStatus(MessageSendStatus.SEND_FAIL);
            } else {

                if (timMessage.status().equals(TIMMessageStatus.Sending)) {
                    conversationBean.setStatus(MessageSendStatus.SENDING);
                } else if (timMessage.status().equals(TIMMessageStatus.SendSucc)) {
                    conversationBean.setStatus(MessageSendStatus.SEND_SUCC);
                } else if (timMessage.status().equals(TIMMessageStatus.SendFail)) {
                    conversationBean.setStatus(MessageSendStatus.SEND_FAIL);
                } else if (timMessage.status().equals(TIMMessageStatus.HasDeleted)) {
                    conversationBean.setStatus(MessageSendStatus.HAS_DELETED);
                } else {
                    conversationBean.setStatus(MessageSendStatus.UNKNOWN);
                }
            }


            // Custom types 814 and 815 get the voice and small-video summaries before the element
            // type is checked.
            if (custom_type == 814) {
                conversationBean.setSummary(CustomMessage.voiceText);
            } else if (custom_type == 815) {
                conversationBean.setSummary(CustomMessage.smallVideoText);
            } else if (timMessage.getElement(0).getType() == TIMElemType.Text) {
                if (chatSummary != null) {
                    // For text with a chat summary, its extra part also goes into the conversation
                    // description.
                    conversationBean.setSummary(chatSummary.text);
                    conversationBean.setDesc(chatSummary.extra);
                } else {
                    conversationBean.setSummary(chatMessage.getContentType());
                }
            } else {
                conversationBean.setSummary(chatMessage.getContentType());
            }

            conversationBean.setExtraInfo(chatMessage.getExtraInfo());


            // Messages sent by this user never touch the unread count, so the field keeps whatever
            // a new ConversationInfo starts with.
            if (!timMessage.isSelf()) {

                long current = timMessage.timestamp();
                // An incoming message skips the unread increment only when all three hold: it
                // arrives within AcceptCallNoUnread.MAX_TIME of the recorded call time, it comes
                // from the peer whose call was accepted or rejected, and the flag is still set.
                if (current - AcceptCallNoUnread.time <= AcceptCallNoUnread.MAX_TIME
                        && timMessage.getConversation().getPeer().equals(AcceptCallNoUnread.userId)
                        && AcceptCallNoUnread.isAcceptOrReject == true) {
                    //若接收或拒绝了且接收或拒绝的对象为收到的对象
                    long unreadNum = 0;
                    unreadNum = ConversationDB.getUnReadCountByUserId(timMessage.getConversation().getPeer());
                    conversationBean.setUnReadNum(unreadNum + 0);
                    // Clearing the peer and the flag here means only the first qualifying message
                    // skips the increment; later messages count again.
                    AcceptCallNoUnread.userId = "";
                    AcceptCallNoUnread.isAcceptOrReject = false;
                } else {
                    long unreadNum = 0;
                    unreadNum = ConversationDB.getUnReadCountByUserId(timMessage.getConversation().getPeer());
                    // The stored unread count for this peer plus this message, e.g. 3 stored
                    // becomes 4.
                    conversationBean.setUnReadNum(unreadNum + 1);
                }
            }


            int topLevel = OtherUserInfoCache.getTopLevel(targetId, timMessage.isSelf());
            conversationBean.setTopLevel(topLevel);
            ConversationDB.upsertRecord(conversationBean);
            // Posted only after the upsert, so listeners that read the conversation table see this
            // row.
            EventBus.getDefault().post(new NewMessageEvent(conversationBean));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(LOG_TAG, "insertConversionBean error" + chatMessage.getContentType());
        }
    }


    public synchronized void setImageBean(ChatMessage2 bean, ChatMessage baseMessage) {
        try {
            if (baseMessage != null) {
                if (baseMessage instanceof ImageChatMessage) {
                    ImageChatMessage msg = (ImageChatMessage) baseMessage;
                    bean.setThumbUrl(msg.getThumbnail());
                    bean.setMiddleUrl(msg.getLarge());
                    bean.setOriginUrl(msg.getOriginal());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(LOG_TAG, " setImageBean Exception " + e.toString());
        }
    }

    public synchronized void setVideoBean(ChatMessage2 bean, ChatMessage baseMessage, int custom_type) {
        try {
            if (baseMessage != null) {
                if (baseMessage instanceof VideoMessage) {
                    VideoMessage msg = (VideoMessage) baseMessage;
                    // Assumes element 0 is the video element. Local paths are recorded only for
                    // the sender.
                    TIMVideoElem videoElem = (TIMVideoElem) timMessage.getElement(0);

                    bean.setVideoDuration(msg.getDefaultDuration());

                    if (baseMessage.isSelf()) {
                        bean.setSnapshotPath(videoElem.getSnapshotPath());
                        bean.setVideoPath(videoElem.getVideoPath());
                    }
                }
            }
            // Custom type 815 reads its video data from the extra-info JSON. The sender keeps the
            // local file and cover paths; the receiver gets the remote video and cover URLs.
            if (custom_type == 815) {

                JSONObject json = new JSONObject(baseMessage.getExtraInfo());

                long video_duration = json.getLong("video_duration");
                String video_path = json.getString("video_path");
                String video_conver_path = json.getString("video_conver_path");
                String video_url = json.getString("video_url");
                String video_conver_url = json.getString("video_conver_url");

                bean.setVideoDuration(video_duration);

                if (baseMessage.isSelf()) {
                    bean.setVideoPath(video_path);
                    bean.setSnapshotPath(video_conver_path);
                } else {
                    bean.setUrl(video_url);
                    bean.setThumbUrl(video_conver_url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(LOG_TAG, " setVideoBean Exception " + e.toString());
        }
    }

    /**
     * 根据消息元素类型和 isSelf 标记返回显示类型，不支持的类型返回 null
     */
    public MessageType getMessageType() {
        // Reads commonBean, so call this only on an instance whose constructor ran past the early
        // returns.
        switch (timMessage.getElement(0).getType()) {
            case Text:
            case Face:
                if (commonBean.getIsSelf() == 1) {
                    return MessageType.SEND_TEXT;
                }
                return MessageType.RECEIVE_TEXT;
            case Image:
                if (commonBean.getIsSelf() == 1) {
                    return MessageType.SEND_IMAGE;
                }
                return MessageType.RECEIVE_IMAGE;
            case Sound:
                if (commonBean.getIsSelf() == 1) {
                    return MessageType.SEND_VOICE;
                }
                return MessageType.RECEIVE_VOICE;
            case Video:
                if (commonBean.getIsSelf() == 1) {
                    return MessageType.SEND_VIDEO;
                }
                return MessageType.RECEIVE_VIDEO;
            case File:
                if (commonBean.getIsSelf() == 1) {
                    return MessageType.SEND_FILE;
                }
                return MessageType.RECEIVE_FILE;
            case Custom:
                if (commonBean.getIsSelf() == 1) {
                    return MessageType.SEND_CUSTOM;
                }
                return MessageType.RECEIVE_CUSTOM;
            default:
                return null;
        }
    }

}
