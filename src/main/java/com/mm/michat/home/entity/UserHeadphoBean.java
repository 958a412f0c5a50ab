package com.mm.michat.home.entity;

/**
 * A page of a profile's head banner: a photo, or a video with its cover photo.
 */
public class UserHeadphoBean {
    public boolean isvideo;
    public String headpho;
    public String videourl;

    public UserHeadphoBean() {
    }

    public UserHeadphoBean(boolean isvideo, String headpho) {
        this.isvideo = isvideo;
        this.headpho = headpho;
    }

    public UserHeadphoBean(boolean isvideo, String headpho, String videourl) {
        this.isvideo = isvideo;
        this.headpho = headpho;
        this.videourl = videourl;
    }

    public boolean isIsvideo() {
        return isvideo;
    }

    public void setIsvideo(boolean isvideo) {
        this.isvideo = isvideo;
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getVideourl() {
        return videourl;
    }
}
