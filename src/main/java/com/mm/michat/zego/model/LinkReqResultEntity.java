package com.mm.michat.zego.model;

/**
 * Outcome of the viewer's link request, posted to the request dialog: 1 linked, 2 failed.
 */
public class LinkReqResultEntity {
    public int type;

    public LinkReqResultEntity(int type) {
        this.type = type;
    }
}
