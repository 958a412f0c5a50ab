// Stand-in for the iLive call SDK's ILVIncomingNotification: who calls, with what scene and profile (call stand-in, no media).
package com.tencent.callsdk;

public class ILVIncomingNotification {
    private final String sponsorId;
    private final String notifDesc;
    private final String userInfo;
    private final long timeStamp;

    public ILVIncomingNotification(String sponsorId, String notifDesc, String userInfo, long timeStamp) {
        this.sponsorId = sponsorId;
        this.notifDesc = notifDesc;
        this.userInfo = userInfo;
        this.timeStamp = timeStamp;
    }

    public String getSponsorId() {
        return sponsorId;
    }

    public String getNotifDesc() {
        return notifDesc;
    }

    public String getUserInfo() {
        return userInfo;
    }

    /** Seconds. */
    public long getTimeStamp() {
        return timeStamp;
    }
}
