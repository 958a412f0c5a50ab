/*
 * Holds the payload of one received custom command: an ext string, a user id and a room id, two
 * prize strings and a list of user ids. Unlike several sibling beans, it does not implement
 * Serializable.
 */
package com.mm.michat.zego.bean;

import java.util.List;

public class RecvCustomCommandBean {

    public String ext;
    public String user_id;
    public String room_id;
    public String otherPkPrize;
    public String pkPrize;
    /**
     * Null until set, and setUserid_arr stores the caller's list itself rather than a copy.
     */
    public List<String> userid_arr;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getOtherPkPrize() {
        return otherPkPrize;
    }

    public void setOtherPkPrize(String otherPkPrize) {
        this.otherPkPrize = otherPkPrize;
    }

    public String getPkPrize() {
        return pkPrize;
    }

    public void setPkPrize(String pkPrize) {
        this.pkPrize = pkPrize;
    }

    public List<String> getUserid_arr() {
        return userid_arr;
    }

    public void setUserid_arr(List<String> userid_arr) {
        this.userid_arr = userid_arr;
    }
}
