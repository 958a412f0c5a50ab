/*
 * Holds the room setup data for an anchor: ids, a push address, timing numbers, several links, a
 * share payload, guard info, an announcement and two switch strings. Every field is public and
 * also has a getter and setter. These accessors read or assign the same field directly, with no
 * validation or copying, so code using either path sees the same state. The nested ShareBean
 * groups the share settings and is static, so it can be built without an enclosing instance.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

public class AnchorCreateRoomInfo {

    public String group_id; //群ID
    public String room_id; //当前的房间ID
    public String push_url; //推流地址
    /**
     * start_time, linkTime and timeOut are plain ints that default to 0 when never set, so none
     * can hold a value past Integer.MAX_VALUE; LiveListInfo, by contrast, keeps its start_time as
     * a long.
     */
    public int start_time;
    /**
     * The list is kept by reference: the getter returns the very list passed to the setter, so
     * later changes by a caller show up here; it stays null until assigned.
     */
    public List<String> treasure_chest_mark;
    public String treasure_chest_url;
    public String linkHelpUrl;
    /**
     * Null until assigned, so reading any ShareBean field through it needs a null check first or
     * it throws NullPointerException.
     */
    public ShareBean share;
    /**
     * Kept as a String, not a number, so any arithmetic on it needs parsing by the caller.
     */
    public String jifenIncome;//嘉宾连麦获得积分
    public String introduce_id;
    public int linkTime;
    /**
     * Like share, this stays null until set; its list is also held by reference.
     */
    public AnchorGuardEntity guard_info;
    public int  timeOut; //拍卖倒计时时间
    public String official_say; //官方公告

    /**
     * Both switches are strings rather than booleans, so callers compare text; this class enforces
     * no allowed values.
     */
    public String anchorPkSwitch; //主播pk开关


    public String anchorLinkSwitch; //主播连麦开关


    public String getAnchorLinkSwitch() {
        return anchorLinkSwitch;
    }

    public void setAnchorLinkSwitch(String anchorLinkSwitch) {
        this.anchorLinkSwitch = anchorLinkSwitch;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public List<String> getTreasure_chest_mark() {
        return treasure_chest_mark;
    }

    public void setTreasure_chest_mark(List<String> treasure_chest_mark) {
        this.treasure_chest_mark = treasure_chest_mark;
    }

    public String getTreasure_chest_url() {
        return treasure_chest_url;
    }

    public void setTreasure_chest_url(String treasure_chest_url) {
        this.treasure_chest_url = treasure_chest_url;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getJifenIncome() {
        return jifenIncome;
    }

    public void setJifenIncome(String jifenIncome) {
        this.jifenIncome = jifenIncome;
    }

    public String getIntroduce_id() {
        return introduce_id;
    }

    public void setIntroduce_id(String introduce_id) {
        this.introduce_id = introduce_id;
    }

    public String getLinkHelpUrl() {
        return linkHelpUrl;
    }

    public void setLinkHelpUrl(String linkHelpUrl) {
        this.linkHelpUrl = linkHelpUrl;
    }
    public int getLinkTime() {
        return linkTime;
    }

    public void setLinkTime(int linkTime) {
        this.linkTime = linkTime;
    }

    public AnchorGuardEntity getGuard_info() {
        return guard_info;
    }

    public void setGuard_info(AnchorGuardEntity guard_info) {
        this.guard_info = guard_info;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String getOfficial_say() {
        return official_say;
    }

    public void setOfficial_say(String official_say) {
        this.official_say = official_say;
    }

    public String getAnchorPkSwitch() {
        return anchorPkSwitch;
    }

    public void setAnchorPkSwitch(String anchorPkSwitch) {
        this.anchorPkSwitch = anchorPkSwitch;
    }


    /**
     * Static nested holder of share settings: two app id and key pairs, plus the url, image url,
     * body and title to share. Like the outer class, its setters assign fields directly and its
     * getters return them unchanged, with every field null until set.
     */
    public static class ShareBean {
        public String wx_shareappid;
        public String qq_shareappid;
        public String wx_shareapp_key;
        public String qq_shareapp_key;
        public String url;
        public String imgurl;
        public String body;
        public String title;

        public String getWx_shareappid() {
            return wx_shareappid;
        }

        public void setWx_shareappid(String wx_shareappid) {
            this.wx_shareappid = wx_shareappid;
        }

        public String getQq_shareappid() {
            return qq_shareappid;
        }

        public void setQq_shareappid(String qq_shareappid) {
            this.qq_shareappid = qq_shareappid;
        }

        public String getWx_shareapp_key() {
            return wx_shareapp_key;
        }

        public void setWx_shareapp_key(String wx_shareapp_key) {
            this.wx_shareapp_key = wx_shareapp_key;
        }

        public String getQq_shareapp_key() {
            return qq_shareapp_key;
        }

        public void setQq_shareapp_key(String qq_shareapp_key) {
            this.qq_shareapp_key = qq_shareapp_key;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
