/*
 * Holds a message-list response: an int status errno, a content string, and a map from a string
 * key to DataBean. Each DataBean carries one message's text and time along with sender details
 * such as level, names, guard and medal fields. The accessors only read or assign the public
 * fields.
 */
package com.mm.michat.zego.bean;

import java.util.HashMap;

public class LiveMessgeListBean {

    /**
     * Primitive int, unlike the boxed errno in the other response beans, so an absent value reads
     * 0 instead of null and cannot be told apart from an explicit 0.
     */
    public int errno;
    public String content;
    /** Messages keyed by user id. */
    public HashMap<String, DataBean> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public HashMap<String, DataBean> getData() {
        return data;
    }

    /**
     * Accepts only a HashMap, not any Map, and stores that same map, so entries the caller adds
     * later appear in getData. HashMap keeps no order, so iterating it does not return messages in
     * msgtime order.
     */
    public void setData(HashMap<String, DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        public String level;
        public String msgcontent;
        public String nickname;
        public String userid;
        public String username;
        /**
         * Primitive int, so a missing time reads 0, and such an entry sorts first in ascending
         * order.
         */
        public int msgtime;
        /**
         * Guard and medal values are Strings, so tests on them compare text rather than numbers.
         */
        public String is_guard;
        public String fans_medal_name;
        public String fans_medal_level;
        public String first_pay_medal;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMsgcontent() {
            return msgcontent;
        }

        public void setMsgcontent(String msgcontent) {
            this.msgcontent = msgcontent;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getMsgtime() {
            return msgtime;
        }

        public void setMsgtime(int msgtime) {
            this.msgtime = msgtime;
        }

        public String getIs_guard() {
            return is_guard;
        }

        public void setIs_guard(String is_guard) {
            this.is_guard = is_guard;
        }

        public String getFans_medal_name() {
            return fans_medal_name;
        }

        public void setFans_medal_name(String fans_medal_name) {
            this.fans_medal_name = fans_medal_name;
        }

        public String getFans_medal_level() {
            return fans_medal_level;
        }

        public void setFans_medal_level(String fans_medal_level) {
            this.fans_medal_level = fans_medal_level;
        }

        public String getFirst_pay_medal() {
            return first_pay_medal;
        }

        public void setFirst_pay_medal(String first_pay_medal) {
            this.first_pay_medal = first_pay_medal;
        }
    }
}
