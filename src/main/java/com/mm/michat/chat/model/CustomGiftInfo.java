/*
 * Builds the gift payload for an outgoing gift message. The longer constructor calls the shorter
 * one and then sets giftSvgurl, while neednum and multnum keep their empty-string defaults because
 * neither constructor sets them.
 */
package com.mm.michat.chat.model;

/**
 * The gift carried by a gift message: its images, who it is for, the count and the gift's points.
 */
public class CustomGiftInfo {
    public String gifturl;
    /**
     * Stays "" rather than null when the seven-argument constructor is used.
     */
    public String giftSvgurl = "";
    public String userid;
    public int count;
    public String giftid;
    public String name;
    public String animType;
    public String jifens;
    public String neednum = "";
    public String multnum = "";

    public CustomGiftInfo(String gifturl, String userid, int count, String giftid, String name, String animType, String jifens) {
        this.gifturl = gifturl;
        this.userid = userid;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.animType = animType;
        this.jifens = jifens;
    }

    public CustomGiftInfo(String gifturl, String giftSvgurl, String userid, int count, String giftid, String name, String animType, String jifens) {
        this(gifturl, userid, count, giftid, name, animType, jifens);
        this.giftSvgurl = giftSvgurl;
    }
}
