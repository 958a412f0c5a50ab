// Stand-in for the Zego LiveRoom SDK's AuxData: a block of auxiliary PCM audio (live-streaming stand-in, no media).
package com.zego.zegoliveroom.entity;

public class AuxData {
    public byte[] dataBuf;
    public int channelCount;
    public int sampleRate;
}
