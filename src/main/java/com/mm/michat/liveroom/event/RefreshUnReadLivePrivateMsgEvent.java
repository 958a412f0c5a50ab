package com.mm.michat.liveroom.event;

/**
 * How many private messages of the live room are unread, and of what kind.
 */
public class RefreshUnReadLivePrivateMsgEvent {
    public int count;
    public UnReadType unReadType;

    public RefreshUnReadLivePrivateMsgEvent(int count, UnReadType unReadType) {
        this.count = count;
        this.unReadType = unReadType;
    }

    public enum UnReadType {
        CHAT_MSG
    }

    public int getCount() {
        return count;
    }

    public UnReadType getUnReadType() {
        return unReadType;
    }
}
