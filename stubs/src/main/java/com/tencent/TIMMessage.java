// Stand-in for the Tencent IM SDK's TIMMessage: elements, sender, status and read marks kept in memory (in-memory IM replacement).
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final Random RANDOM = new Random();
    private static final AtomicLong SEQS = new AtomicLong();

    /** The message id: digits, as the recall parses it. */
    public final String msg = String.valueOf(RANDOM.nextLong() >>> 1);
    private final List<TIMElem> elements = new ArrayList<>();
    private final long rand = RANDOM.nextInt(Integer.MAX_VALUE);
    TIMConversation conversation;
    String sender = "";
    boolean self = true;
    boolean read = true;
    /** Given at creation, so a message read before its send keeps the seq it is stored under. */
    long seq = SEQS.incrementAndGet();
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    private String customStr = "";
    private int customInt;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int index) {
        return index >= 0 && index < elements.size() ? elements.get(index) : null;
    }

    public long getElementCount() {
        return elements.size();
    }

    public String getMsgId() {
        return msg;
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    /** Seconds. */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isRead() {
        return read;
    }

    /** A sent message is read by the peer once a receipt came no earlier than it. */
    public boolean isPeerReaded() {
        return self && conversation != null && conversation.peerReadTime >= timestamp;
    }

    /** A message not yet sent or received has a conversation with no type and an empty peer. */
    public TIMConversation getConversation() {
        if (conversation == null) {
            conversation = new TIMConversation(null, "");
        }
        return conversation;
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    /** No profiles are kept: there is none to return. */
    public TIMUserProfile getSenderProfile() {
        return null;
    }

    /** No group member profiles are kept: there is none to return. */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return null;
    }

    public boolean remove() {
        return conversation != null && conversation.remove(this);
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }
}
