/*
 * Describes one linked viewer in five text fields and one int; all but linkTime have setters, so
 * linkTime changes only when it is filled in or set through its public field.
 */
package com.mm.michat.zego.model;

/**
 * The viewer linked with the anchor, as the link message carries it (10002).
 */
public class LinkMemberInfo {
    public String userId;
    public String nickname;
    public String headurl;
    public String streamid;
    public String userNum;
    /**
     * linkTime is an int that starts at 0, so a message without it reads as 0 rather than null.
     */
    public int linkTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getStreamid() {
        return streamid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public int getLinkTime() {
        return linkTime;
    }
}
