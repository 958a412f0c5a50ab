package com.mm.michat.home.entity;

/**
 * A trend picture on a user's profile.
 */
public class OtherUserInfoTrends {
    public String url;
    public String converurl;
    public String islock;
}
