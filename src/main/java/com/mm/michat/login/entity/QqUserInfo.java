package com.mm.michat.login.entity;

/**
 * A QQ user's profile as the QQ SDK returns it; ret 0 means the profile was read.
 */
public class QqUserInfo {
    public int ret;
    public String nickname;
    public String gender;
    public String figureurl_qq_2;
    public String city;
}
