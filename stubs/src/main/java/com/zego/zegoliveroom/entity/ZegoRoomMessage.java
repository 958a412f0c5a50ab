// Stand-in for the Zego LiveRoom SDK's ZegoRoomMessage (live-streaming stand-in, no media).
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
    public int messageType;
    public String content = "";
}
