// Stand-in for the Zego LiveRoom SDK's ZegoUserState (live-streaming stand-in, no media).
package com.zego.zegoliveroom.entity;

public class ZegoUserState {
    public String userID = "";
    public String userName = "";
    /** 1 entered, 2 left. */
    public int updateFlag;
    /** 1 anchor, 2 audience. */
    public int roomRole;
}
