package com.mm.michat.liveroom.model;

/**
 * The current user's role in the video-chat room, passed to the room listener when the room is
 * left (0: member).
 */
public class MySelfInfo {
    private static MySelfInfo instance;

    private int idStatus;

    public static synchronized MySelfInfo getInstance() {
        if (instance == null) {
            instance = new MySelfInfo();
        }
        return instance;
    }

    public int getIdStatus() {
        return idStatus;
    }
}
