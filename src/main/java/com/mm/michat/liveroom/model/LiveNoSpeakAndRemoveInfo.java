package com.mm.michat.liveroom.model;

/**
 * A user kicked out of or silenced in the room, with the time the punishment ends.
 */
public class LiveNoSpeakAndRemoveInfo {
    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String age;
    public String punish_time;
}
