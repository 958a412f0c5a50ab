/*
 * Groups a user's display identity, nickname, user level, guard level and fan medal name and
 * level, in one object. Every value is a String, set all at once by the constructor and changeable
 * one at a time through setters. Numeric levels therefore compare as text unless a caller parses
 * them.
 */
package com.mm.michat.zego.model;

/**
 * 身份信息Entity
 */
public class UserIdentityEntity {
            public String user_name;        //昵称
            public String user_level;       //用户等级
            public String user_guard;       //守护等级
            public String fans_medal_name;  //粉丝名称
            public String fans_medal_level; //粉丝等级


    /**
     * Takes the five values in field declaration order. Swapping two String arguments still
     * compiles but stores them in the wrong fields.
     */
    public UserIdentityEntity(String user_name, String user_level, String user_guard, String fans_medal_name, String fans_medal_level) {
        this.user_name = user_name;
        this.user_level = user_level;
        this.user_guard = user_guard;
        this.fans_medal_name = fans_medal_name;
        this.fans_medal_level = fans_medal_level;
    }

    public String getFans_medal_level() {
        return fans_medal_level;
    }

    public String getFans_medal_name() {
        return fans_medal_name;
    }

    public String getUser_guard() {
        return user_guard;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setFans_medal_level(String fans_medal_level) {
        this.fans_medal_level = fans_medal_level;
    }

    public void setFans_medal_name(String fans_medal_name) {
        this.fans_medal_name = fans_medal_name;
    }

    public void setUser_guard(String user_guard) {
        this.user_guard = user_guard;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
