// Stand-in for the Zego AV kit's ZegoCompleteMixStreamInfo: a whole mix configuration (live-streaming stand-in, no media).
package com.zego.zegoavkit2.mixstream;

public class ZegoCompleteMixStreamInfo {
    public ZegoMixStreamInfo[] inputStreamList;
    public String outputStreamId;
    public boolean outputIsUrl;
    public int outputWidth;
    public int outputHeight;
    public int outputFps;
    public int outputBitrate;
    public int outputBackgroundColor;
}
