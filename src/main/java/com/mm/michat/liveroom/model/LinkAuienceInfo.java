/*
 * Holds one linked audience member: avatar URL, nickname, stream id, user id and user number.
 * Every field is a public String with no initial value, so anything not set stays null; the
 * getters and setters read and write the fields unchanged.
 */
package com.mm.michat.liveroom.model;

/**
 * 连麦观众用户
 *
 */

public class LinkAuienceInfo {

    public String headurl;
    public String nickname;
    public String streamid;
    public String userId;
    public String userNum;

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStreamid() {
        return streamid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }
}
