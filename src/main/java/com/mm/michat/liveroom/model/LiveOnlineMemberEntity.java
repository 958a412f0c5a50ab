/*
 * Describes one member of a live room's online list: profile text (age, sex, location, signature),
 * avatar URL, nickname, user id and number, follow and housekeeper flags, four color-named strings
 * and a manager flag. Only headUrl, nickName and usernum start as "", so they read as empty rather
 * than null until a setter stores null. Every other String starts null and cancel_manager starts
 * false. Flags such as is_follow and is_housekeeper are kept as strings, so this class imposes no
 * set of allowed values.
 */
package com.mm.michat.liveroom.model;

/**
 * 
 * 类名称：LiveOnlineMemberEntity 
 * 类描述：  在线成员数据封装
 */

public class LiveOnlineMemberEntity {
    public String getAge() {
        return age;
    }

    /**
     * blue, purple, red and yellow are stored and returned exactly as given; nothing in this class
     * interprets them.
     */
    public String getBlue() {
        return blue;
    }

    public boolean getCancel_manager() {
        return cancel_manager;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getIs_housekeeper() {
        return is_housekeeper;
    }

    public String getLocation() {
        return location;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPurple() {
        return purple;
    }

    public String getRed() {
        return red;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsernum() {
        return usernum;
    }

    public String getYellow() {
        return yellow;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBlue(String blue) {
        this.blue = blue;
    }

    public void setCancel_manager(boolean cancel_manager) {
        this.cancel_manager = cancel_manager;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIs_follow(String is_follow) {

        this.is_follow = is_follow;
    }

    public void setIs_housekeeper(String is_housekeeper) {
        this.is_housekeeper = is_housekeeper;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPurple(String purple) {
        this.purple = purple;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public void setYellow(String yellow) {
        this.yellow = yellow;
    }


    /**
     * Fields are declared after the accessors and are all public, so callers can bypass the
     * setters, which in any case store values without checks.
     */
    public String age;
    public String blue;
    public boolean cancel_manager;
    public String headUrl = "";
    public String is_follow;
    public String is_housekeeper;
    public String location;
    public String nickName = "";
    public String purple;
    public String red;
    public String sex;
    public String signature;
    public String userId;
    public String usernum = "";
    public String yellow;
}
