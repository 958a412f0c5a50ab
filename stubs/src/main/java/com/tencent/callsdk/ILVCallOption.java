// Stand-in for the iLive call SDK's ILVCallOption: keeps the options set on it (call stand-in, no media).
package com.tencent.callsdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

public class ILVCallOption extends ILiveRoomOption<ILVCallOption> {
    int roomId;
    private String callTips = "";
    private String customParam = "";
    private String groupType = "";
    private ILVBCallMemberListener memberListener;
    private long heartBeatInterval;
    private int callType;
    private boolean onlineCall;
    private int timeOut;

    public ILVCallOption(String hostId) {
        super(hostId);
    }

    public ILVCallOption setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public ILVCallOption groupType(String groupType) {
        this.groupType = groupType;
        return this;
    }

    public ILVCallOption callTips(String callTips) {
        this.callTips = callTips;
        return this;
    }

    public ILVCallOption customParam(String customParam) {
        this.customParam = customParam;
        return this;
    }

    public ILVCallOption setMemberListener(ILVBCallMemberListener listener) {
        this.memberListener = listener;
        return this;
    }

    public ILVCallOption heartBeatInterval(long interval) {
        this.heartBeatInterval = interval;
        return this;
    }

    public ILVCallOption setCallType(int callType) {
        this.callType = callType;
        return this;
    }

    public ILVCallOption setOnlineCall(boolean onlineCall) {
        this.onlineCall = onlineCall;
        return this;
    }

    /** Seconds. */
    public ILVCallOption setTimeOut(int timeOut) {
        // The timeout is only stored here and no ringing call ends when it runs out, unlike the
        // call SDK, which ends a call left unanswered for this long.
        this.timeOut = timeOut;
        return this;
    }

    String hostId() {
        return hostId;
    }
}
