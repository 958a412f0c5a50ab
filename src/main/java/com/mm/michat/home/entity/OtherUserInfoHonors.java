package com.mm.michat.home.entity;

import com.mm.michat.chat.entity.GiftsListsInfo;

import java.util.List;

/**
 * An honor (medal): whether the user owns it, its progress and the gifts that light it.
 */
public class OtherUserInfoHonors {
    public String id;
    public String name;
    public String desc;
    public String reward;
    public String image;
    public String image_owner;
    public String is_own;
    public String ishide;
    public String usercount;
    public String expirytime;
    public int percent;
    public int field;
    public int gift_hidden;
    public long refresh_max;
    public long refresh_mini;
    public List<GiftsListsInfo.GiftBean> giftinfo;
    public List<GiftContributeBean> honorList;

    public static class GiftContributeBean {
        public String nickname;
        public String headpho;
        public int percent;
    }
}
