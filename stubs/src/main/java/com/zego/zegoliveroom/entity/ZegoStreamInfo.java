// Stand-in for the Zego LiveRoom SDK's ZegoStreamInfo (live-streaming stand-in, no media).
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userName = "";
    public String streamID = "";
    public String extraInfo = "";
}
