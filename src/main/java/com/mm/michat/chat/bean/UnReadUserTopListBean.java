package com.mm.michat.chat.bean;

/**
 * A user with unread messages, shown as a head with a count above the chat.
 */
public class UnReadUserTopListBean {
    public String userid;
    public String headpho;
    public int unreadnum;

    public String getUserId() {
        return userid;
    }

    public String getUserHead() {
        return headpho;
    }

    public int getUnReadNum() {
        return unreadnum;
    }
}
