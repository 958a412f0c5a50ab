// Stand-in for the Tencent IM SDK's TIMMessageReceipt (in-memory IM replacement).
package com.tencent;

public class TIMMessageReceipt {
    private final TIMConversation conversation;

    TIMMessageReceipt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
