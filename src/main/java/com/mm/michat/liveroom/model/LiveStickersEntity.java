package com.mm.michat.liveroom.model;

/**
 * A sticker offered on the stream.
 */
public class LiveStickersEntity {
    public String url;
}
