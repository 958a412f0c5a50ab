package com.mm.michat.call.model;

/**
 * One user of the reverse-call list, shown on the TRTC call's top bar.
 */
public class ReverseUserListInfoModel {
    public String userid;
    public String nickname;
    public String headpho;
}
