/*
 * Lazily created singleton for outgoing voice messages. sendVoiceMessage hands the bean straight
 * to ChatManager. sendVoiceMessageWithData instead writes local records: first a ChatMessage2
 * built from the bean and msgdata, saved through ChatDataLoader, then the matching conversation
 * entry, upserted into ConversationDB.
 */
package unnamed;

import com.mm.michat.chat.bean.MessageVoiceBean;
import com.mm.michat.chat.entity.CustomMessage;

public class VoiceMessageSender {
    public static VoiceMessageSender instance;

    public static VoiceMessageSender getInstance() {
        if (instance == null) {
            instance = new VoiceMessageSender();
        }
        return instance;
    }

    public void sendVoiceMessage(MessageVoiceBean messageVoiceBean){
        ChatManager.getInstance().sendVoice(messageVoiceBean);
    }

    /**
     * Copies the identifiers, timestamp, file path and duration from the bean. The fixed fields
     * mark the message as sending, read and not yet played, with the voice text as its content.
     */
    public void sendVoiceMessageWithData(MessageVoiceBean messageVoiceBean, String msgdata){
        ChatMessage2 chatmessage = new ChatMessage2();
        ConversationInfo conversationInfo = new ConversationInfo();

        chatmessage.setChatType(MessageConstants.CHAT_MESSAGE_TYPE);
        conversationInfo.setConversationType(MessageConstants.CONVERSATION_TYPE);

        chatmessage.setTargetId(messageVoiceBean.getTarget_id());
        chatmessage.setMsgId(messageVoiceBean.getMsg_id());
        chatmessage.setMsgRand(messageVoiceBean.getMsg_rand());
        chatmessage.setMsgSel(messageVoiceBean.getMsg_sel());
        chatmessage.setTimestamp(messageVoiceBean.getTimestamp());
        chatmessage.setContent(CustomMessage.voiceText);
        chatmessage.setExtraText("");
        chatmessage.setSendStatus(MessageSendStatus.SENDING);
        chatmessage.setIsRead(1);
        chatmessage.setSequence(1L);
        chatmessage.setIsPlayed(0);
        chatmessage.setMsgType( VoiceUploader.VOICE_MESSAGE_TYPE);
        chatmessage.setFilePath(messageVoiceBean.getFilePath());
        chatmessage.setDuration(messageVoiceBean.getDuration());
        chatmessage.setMsgData(msgdata );

        // The message is saved before the conversation row is written, and the conversation row
        // points at it through the same msg_id.
        ChatDataLoader.saveMessage(chatmessage);

        // Resets the unread count to 0 and sets every last-message field from this voice message,
        // so the conversation row reflects it as the newest entry.
        conversationInfo.setUnreadCount(0L);
        conversationInfo.setTargetId(messageVoiceBean.getTarget_id());
        conversationInfo.setLastMsgId(messageVoiceBean.getMsg_id());
        conversationInfo.setMsgSel(messageVoiceBean.getMsg_sel());
        conversationInfo.setTimestamp(messageVoiceBean.getTimestamp());
        conversationInfo.setLastMsgText(CustomMessage.voiceText);
        conversationInfo.setExtra("");
        conversationInfo.setTopLevel(OtherUserInfoCache.getTopLevel(messageVoiceBean.getTarget_id(),true));
        ConversationDB.upsertRecord(conversationInfo);
    }





}
