package com.mm.michat.liveroom.model;

/**
 * A member of the room's contribution ranking.
 */
public class DevoteTopMemberInfo {
    public String userid;
    public String nickname;
    public String headpho;
    public String sex;
    public String age;
    public String num;
    public String earnedmoney;
    public String ranking;
    public String promote_num;
}
