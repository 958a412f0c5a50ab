package com.mm.michat.login.entity;

/**
 * A WeChat user's profile: sex is 1 for male, 2 for female.
 */
public class WxUserInfo {
    public String openid;
    public String nickname;
    public int sex;
    public String city;
    public String headimgurl;
}
