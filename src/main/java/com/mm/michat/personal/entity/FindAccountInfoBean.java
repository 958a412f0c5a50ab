package com.mm.michat.personal.entity;

/**
 * An account found by phone or by a social login, with what is needed to sign in to it.
 */
public class FindAccountInfoBean {
    public String userid;
    public String usersig;
    public String password;
    public String username;
    public String nickname;
    public String headpho;
    public String age;
    public String sex;

    public String getUserid() {
        return userid;
    }

    public String getUsersig() {
        return usersig;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }
}
