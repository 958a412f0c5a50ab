package com.mm.michat.chat.model;

/**
 * Missed calls from one user: the call type (1000 video, 1001 audio), the last time and how many.
 */
public class MissCallRecordBean {
    public String userId;
    public int callType;
    public long time;
    public int num;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
