// Stand-in for the Zego AV kit's ZegoMixStreamInfo: one input of a mix and where it goes (live-streaming stand-in, no media).
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamInfo {
    public String streamID;
    public int contentControl;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
