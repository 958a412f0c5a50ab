package com.mm.michat.zego.bean;

/**
 * Where the audit-mode replay of a room was, so coming back resumes it.
 */
public class SimulaterLiveSeekBean {
    public String roomid;
    public int position;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
