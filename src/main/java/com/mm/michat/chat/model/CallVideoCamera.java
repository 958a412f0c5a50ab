package com.mm.michat.chat.model;

/**
 * A camera state sent to the peer during a video call: "1" on, "0" off.
 */
public class CallVideoCamera {
    public String sender_userId;
    public String param;

    public CallVideoCamera(String sender_userId, String param) {
        this.sender_userId = sender_userId;
        this.param = param;
    }
}
