package com.mm.michat.home.entity;

/**
 * A short video on a user's profile.
 */
public class OtherUserInfoShortVideo {
    public String converurl;
}
