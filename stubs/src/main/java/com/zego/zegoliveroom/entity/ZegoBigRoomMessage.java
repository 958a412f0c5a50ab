// Stand-in for the Zego LiveRoom SDK's ZegoBigRoomMessage (live-streaming stand-in, no media).
package com.zego.zegoliveroom.entity;

public class ZegoBigRoomMessage {
    public int messageType;
    public String content = "";
}
