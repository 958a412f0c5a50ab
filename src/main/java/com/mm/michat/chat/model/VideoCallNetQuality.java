package com.mm.michat.chat.model;

/**
 * The local network quality sent to the peer during a TRTC video call.
 */
public class VideoCallNetQuality {
    public int quality;

    public VideoCallNetQuality(int quality) {
        this.quality = quality;
    }
}
