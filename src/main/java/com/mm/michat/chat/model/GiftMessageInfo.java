package com.mm.michat.chat.model;

/**
 * A received gift message as parsed from its "CustomInfo". animType "0" is a plain gift; the SVGA
 * animation plays once multnum reaches neednum.
 */
public class GiftMessageInfo {
    public String gifturl;
    public String giftsvgurl;
    public String userid;
    public int count;
    public String giftid;
    public String name;
    public String animType;
    public String jifens;
    public String neednum;
    public String multnum;

    public String getGifturl() {
        return gifturl;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getAnimType() {
        return animType;
    }
}
