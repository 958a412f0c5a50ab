package com.mm.michat.liveroom.model;

/**
 * The anchor's live cover as the backend last reported it: title, image, its version and whether
 * a new image may be uploaded (update_img 1).
 */
public class LiveCoverData {
    public String title;
    public String cover_img;
    public int version;
    public int update_img;
    public long timestamp;
}
