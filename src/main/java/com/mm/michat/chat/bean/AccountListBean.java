/*
 * Holds one saved account's fields as public Strings, each with a getter and setter that only read
 * or write it; no value is checked or converted, so any field never set reads as null.
 */
package com.mm.michat.chat.bean;

/**
 * One account saved on this device for quick switching; index "0" marks the current one.
 */
public class AccountListBean {
    public String userid;
    public String usersig;
    public String password;
    public String headphp;
    public String nickname;
    public String usernum;
    /**
     * A String rather than an int, so an entry whose index was never set is null, not 0, and code
     * looking for the current account has to allow for that.
     */
    public String index;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadphp() {
        return headphp;
    }

    public void setHeadphp(String headphp) {
        this.headphp = headphp;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
