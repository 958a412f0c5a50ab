// Stand-in for the Tencent IM SDK's TIMMessageReceipt (in-memory IM replacement).
package com.tencent;

public class TIMMessageReceipt {
    private final TIMConversation conversation;
    private final long timestamp;

    TIMMessageReceipt(TIMConversation conversation, long timestamp) {
        this.conversation = conversation;
        this.timestamp = timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
