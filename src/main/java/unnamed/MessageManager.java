package unnamed;

import com.mm.michat.chat.bean.MessageVideoBean;
import com.mm.michat.chat.entity.CustomMessage;

/**
 * The chat video being uploaded, the video twin of VoiceMessageSender: while it uploads its row is
 * in the chat list; when the upload fails the message is kept on the device as a failed video (to
 * resend) and its conversation shows it.
 */
public class MessageManager {
    public static MessageManager instance;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public void markUploading(MessageVideoBean bean) {
        ChatManager.getInstance().sendVideo(bean);
    }

    public void markUploadFailed(MessageVideoBean bean) {
        ChatMessage2 message = new ChatMessage2();
        message.setChatType(MessageConstants.CHAT_MESSAGE_TYPE);
        message.setTargetId(bean.getTarget_id());
        message.setMsgId(bean.getMsg_id());
        message.setMsgRand(bean.getMsg_rand());
        message.setMsgSel(bean.getMsg_sel());
        message.setTimestamp(bean.getTimestamp());
        message.setContent(CustomMessage.smallVideoText);
        message.setSendStatus(MessageSendStatus.FAILED);
        message.setMsgType(MessageConstants.TYPE_VIDEO);
        message.setRequestCode(VideoSendManager.REQUEST_CODE);
        message.setVideoPath(bean.getVideofilePath());
        message.setCoverPath(bean.getConverfilePath());
        message.setDuration(bean.getDuration());
        ChatDataLoader.saveMessage(message);

        ConversationInfo conversation = new ConversationInfo();
        conversation.setConversationType(MessageConstants.CONVERSATION_TYPE);
        conversation.setUnreadCount(0L);
        conversation.setTargetId(bean.getTarget_id());
        conversation.setLastMsgId(bean.getMsg_id());
        conversation.setMsgSel(bean.getMsg_sel());
        conversation.setTimestamp(bean.getTimestamp());
        conversation.setLastMsgText(CustomMessage.smallVideoText);
        conversation.setExtra("");
        conversation.setTopLevel(OtherUserInfoCache.getTopLevel(bean.getTarget_id(), true));
        ConversationDB.upsertRecord(conversation);
    }
}
