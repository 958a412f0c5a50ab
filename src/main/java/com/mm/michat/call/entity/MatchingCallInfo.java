package com.mm.michat.call.entity;

/**
 * A match push: the matched user to call and the call id the server reserved.
 */
public class MatchingCallInfo {
    public String touserid;
    public String nickname;
    public String headpho;
    public int callid;

    public String getToUserid() {
        return touserid;
    }

    public String getNickName() {
        return nickname;
    }

    public String getHeadUrl() {
        return headpho;
    }

    public int getCallid() {
        return callid;
    }
}
