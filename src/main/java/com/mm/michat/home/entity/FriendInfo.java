package com.mm.michat.home.entity;

/**
 * The friendship between me and another user, as a profile shows it.
 */
public class FriendInfo {
    public String otheruserid;
    public String friendhide;
    public String otherfriendhide;
    public String otherfollow;
    public String istop;
    public String friendly;
    public String friendtitle;
    public String nexttitle;
    public String otherfriendly;
    public String otherfriendtitle;
    public String othernexttitle;
    public String otherheadpho;
    public String othersmallheadpho;
    public String friendly_tips;
    public String friendly_link_one;
    public String friendly_link_two;
    /** The friendliness still missing to take the other's friend seat. */
    public String kickingvalue;
}
