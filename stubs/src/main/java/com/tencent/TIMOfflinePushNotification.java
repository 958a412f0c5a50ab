// Stand-in for the Tencent IM SDK's TIMOfflinePushNotification, made from a message handed in while no message listener is registered (in-memory IM replacement).
package com.tencent;

public class TIMOfflinePushNotification {
    private final String content;
    private final String conversationId;
    private final TIMConversationType conversationType;
    private final TIMGroupReceiveMessageOpt groupReceiveMsgOpt;

    TIMOfflinePushNotification(TIMMessage message) {
        TIMElem elem = message.getElement(0);
        content = elem instanceof TIMCustomElem ? ((TIMCustomElem) elem).getDesc() : "";
        conversationId = message.getConversation().getPeer();
        conversationType = message.getConversation().getType();
        groupReceiveMsgOpt = message.getRecvFlag();
    }

    public String getContent() {
        return content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public TIMConversationType getConversationType() {
        return conversationType;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return groupReceiveMsgOpt;
    }
}
