// Stand-in for the iLive call SDK's ILVIncomingNotification: who calls, with what scene and profile; handed in with a peer's call (call stand-in, no media).
package com.tencent.callsdk;

public class ILVIncomingNotification {
    private String sponsorId = "";
    private String notifDesc = "";
    private String userInfo = "";
    private long timeStamp;

    public ILVIncomingNotification() {
    }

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
