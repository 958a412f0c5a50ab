/*
 * Holds the display fields of one gift event. It has getters and setters, but the two image URLs
 * have only setters with names that differ from the fields (setGiftImage, setUserAvatar). They can
 * be read only through the public fields.
 */
package com.mm.michat.zego.bean;

/**
 * A gift shown in the room's gift animation: who sent what, how many and in which order.
 */
public class GiftBean {
    public String userName;
    public String giftName;
    public String giftImageUrl;
    public String headImageUrl;
    public int group;
    public long sortNum;

    /**
     * Writes giftImageUrl; the method name does not match the field name.
     */
    public void setGiftImage(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    /**
     * Writes headImageUrl.
     */
    public void setUserAvatar(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public long getSortNum() {
        return sortNum;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }
}
