package com.mm.michat.home.entity;

import java.util.List;

/**
 * A gift a user received: the gift, how many, and who sent it.
 */
public class OtherUserInfoGifts {
    public String id;
    public String name;
    public String url;
    public String price;
    public String num;
    public String mark;
    public List<GiftSendBean> sendUserList;

    public static class GiftSendBean {
        public String userid;
        public String nickname;
        public String headpho;
        public String gender;
        public String num;
    }
}
