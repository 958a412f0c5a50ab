package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * The hosts open for video chat (envelope).
 */
public class LiveTakeTwoUserListJson {
    public int errno;
    public String content;
    public List<LiveTakeTwoEntity> data;

    public List<LiveTakeTwoEntity> getData() {
        return data;
    }
}
