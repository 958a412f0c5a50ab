/*
 * Describes one row of a user list: profile fields kept as strings, plus follow state, VIP details
 * and live-room details, on top of whatever AdBaseBean holds.
 */
package com.mm.michat.home.entity;

import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.personal.model.PersonalListBean;

/**
 * A user of a list (home feed, search result, follow list), or an ad row by its itemtype.
 */
public class UserlistInfo extends AdBaseBean {
    public String userid;
    public String usernum;
    public String nickname;
    public String sex;
    public String age;
    public String height;
    public String wc;
    public String area;
    public String distance;
    public String constellation;
    public String interested;
    public String memotext;
    public String headpho;
    public String midleheadpho;
    public String cover_url;
    public String videourl;
    public String online;
    public String isshow;
    public String plutevalue;
    public String verify;
    public String verify_name;
    public String verify_color;
    public String corner_mark;
    public String corner_mark_key;
    public boolean isFollower;
    public PersonalListBean.VipInfo vip_info;
    public LiveListInfo living_info;

    /**
     * True only when sex is exactly "2"; calling equals on the literal means a null sex gives
     * false instead of throwing.
     */
    public boolean isLady() {
        return "2".equals(sex);
    }
}
