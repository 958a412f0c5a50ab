/*
 * Flat gift record with image URL, sender id, count, gift id, name and animation type. Every
 * string starts as "" so getters return empty text rather than null until a setter stores null,
 * and count starts at 0. Unlike ChatEntity.GiftdataBean it has no @SerializedName keys, price or
 * SVG handling, so Gson would map it by Java field names.
 */
package com.mm.michat.liveroom.model;

/**
 * 直播礼物
 */

public class LiveGiftBean {

    public String gifturl="";
    public String userid="";
    public int count;
    public String giftid="";
    public String name="";
    public String animType = "";

    public String getAnimType() {
        return animType;
    }

    public int getCount() {
        return count;
    }

    public String getGiftid() {
        return giftid;
    }

    public String getGifturl() {
        return gifturl;
    }

    public String getName() {
        return name;
    }

    public String getUserid() {
        return userid;
    }

    public void setAnimType(String animType) {
        this.animType = animType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
