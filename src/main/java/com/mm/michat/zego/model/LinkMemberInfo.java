package com.mm.michat.zego.model;

/**
 * The viewer linked with the anchor, as the link message carries it.
 */
public class LinkMemberInfo {
    public String userId;
    public String nickname;
    public String headurl;
    public String streamid;
    public String userNum;
    public int linkTime;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getStreamid() {
        return streamid;
    }

    public String getUserNum() {
        return userNum;
    }

    public int getLinkTime() {
        return linkTime;
    }
}
