package com.mm.michat.login.entity;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's answer to a sign-in code: the user's openid and the access token that reads the user's
 * profile.
 */
public class WxOpenInfo {
    public String openid;
    @SerializedName("access_token")
    public String accessToken;
}
